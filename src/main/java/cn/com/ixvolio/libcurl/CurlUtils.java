/*
 * Static helpers for reading a whole file into memory, making named threads, and turning a failed
 * option's stored key back into a CurlOptEnum code for CurlHttpClient's error messages.
 */
package cn.com.ixvolio.libcurl;

import cn.com.ixvolio.libcurl.response.BaseResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ThreadFactory;

public class CurlUtils {




    /**
     * Reads the file in 1024-byte chunks into an in-memory buffer. A missing or unreadable file
     * prints the stack trace and returns null, so callers must check for null. Each stream is
     * closed in finally under its own try, so a failure closing one still lets the other close.
     */
    public static byte[] fileToBytes(String filename) {
        File f=new File(filename);
        FileInputStream FIS =null;
        ByteArrayOutputStream BOS = null;
        byte[] byteArr = null;

        try {
            FIS = new FileInputStream(f);
            BOS = new ByteArrayOutputStream();

            int len=0;
            byte[] bufArr=new byte[1024];

            while((len=FIS.read(bufArr))!=-1){
                BOS.write(bufArr, 0, len);
            }

            //得到内存中的字节数组
            byteArr=BOS.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {

            try {
                if (BOS != null) {
                    BOS.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (FIS != null) {
                    FIS.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return byteArr;
    }

    public static ThreadFactory threadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Every thread from one factory gets the same name.
                Thread result = new Thread(runnable, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }

    /**
     * Subtracts an offset chosen by option type: type 1 keeps the key, types 2 and 4 subtract
     * 10000, and type 3 subtracts 20000. For example, type 3 with key 20005 gives 5. Any other
     * type gives 0.
     */
    public static int getCurlOptCode(BaseResponse response) {
        int curlCode = 0;
        switch (response.getOptType()) {
            case 1:
                curlCode = response.getOptKey();
                break;
            case 2:
                curlCode = response.getOptKey() - 10000;
                break;
            case 3:
                curlCode = response.getOptKey() - 20000;
                break;
            case 4:
                curlCode = response.getOptKey() - 10000;
                break;
        }
        return curlCode;
    }
}
