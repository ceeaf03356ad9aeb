package cn.com.ixvolio.libcurl.response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

public class Response extends BaseResponse {

    private byte[] body;

    private int code;

    private int curlCode;

    /**
     * 服务器返回的响应头
     */
    private String header;

    private String message;

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }

    /**
     * 将header字符串转换成Map
     * @return
     */
    public Map<String, String> getHeader() {
        // Parses the raw header text again on every call. Lines are split on CRLF, and lines
        // without a colon, such as a status line, are skipped. The value is everything after the
        // first colon, so "X-A: b:c" gives key "X-A" and value "b:c". A repeated name keeps the
        // last value. Keys keep their case and are looked up without regard to case, as HTTP
        // header names are.
        Map<String, String> header_map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (null != this.header) {
            String[] headerArr = this.header.split("\r\n");
            if (headerArr.length != 0) {
                for (int i = 0; i < headerArr.length; i++) {
                    String[] split = headerArr[i].split(":");
                    if (split.length > 1) {
                        StringBuilder sb = new StringBuilder("");
                        for (int j = 1; j < split.length; j++) {
                            if (j == 1) {
                                sb.append(split[j]);
                            } else {
                                sb.append(":").append(split[j]);
                            }
                        }
                        header_map.put(headerArr[i].split(":")[0].trim(), sb.toString().trim());
                    }
                }
            }
        }
        return header_map;
    }

    public String getMessage() {
        return message;
    }

    public int getCurlCode() {
        return curlCode;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public String getBodyAsString() throws IOException {
        if (body!= null) {
            // Decoded with the platform default charset.
            return new String(this.getDecodedBody());
        }
        return "";
    }

    /**
     *
     * @return 给的header没有做过什么处理直接返回
     */
    public String getHeaderAsString() {
        return header;
    }

    /**
     *
     * @param key header的key
     * @return
     */
    public String getHeader(String key) {
        // The name matches in any case, so "content-encoding" finds "Content-Encoding".
        return getHeader().get(key);
    }

    /**
     * gzip压缩数据的解压缩
     */
    public byte[] getDecodedBody() throws IOException {
        // Only gzip is decoded; any other encoding returns the raw bytes. The output buffer starts
        // at three times the compressed size and grows as needed. Corrupt gzip data ends in an
        // IOException to the caller.
        if ("gzip".equalsIgnoreCase(getHeader("Content-Encoding"))) {
            GZIPInputStream zis;
            byte[] buf = new byte[4096];
            byte[] body = getBody();
            if (null != body) {
                zis = new GZIPInputStream(new ByteArrayInputStream(this.body));
                ByteArrayOutputStream os = new ByteArrayOutputStream(this.body.length * 3);
                int numRead;
                while ((numRead = zis.read(buf, 0, 4096)) != -1) {
                    os.write(buf, 0, numRead);
                }
                body = os.toByteArray();
                zis.close();
                os.close();
            }
            return body;
        } else {
            return body;
        }
    }
}
