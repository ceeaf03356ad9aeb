/*
 * Locates four consecutive DER elements inside one outer element: a version, a hash algorithm OID,
 * a signature and the original data. The source is either a file or the native engine. parse(File)
 * walks the headers once and keeps only each element's absolute content offset and length; every
 * getter then reopens the file, seeks and reads. parse(byte[]) instead hands the bytes to
 * Cysec.parseASN12 and marks the result so that the getters return stored fields. getDataHash
 * feeds the data through a CysecDigest using the algorithm from getHashAlg, and getData(File)
 * copies the data out; both stream the data in 2048-byte chunks.
 */
package cn.com.ixvolio.jcysec.asn1;

import cn.com.ixvolio.jcysec.Cysec;
import cn.com.ixvolio.jcysec.common.HashAlg;
import cn.com.ixvolio.jcysec.digest.CysecDigest;
import cn.com.ixvolio.jcysec.exception.JCysecException;
import cn.com.ixvolio.jcysec.hex.Hex;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;

public class ASN1Parse {
    /**
     * Absolute file positions of each element's content bytes, just past its tag and length
     * header, plus the content lengths. Only parse(File) fills these in.
     */
    private int versionOffset;
    private int versionLen;
    private int hashOffset;
    private int hashlen;
    private int signOffset;
    private int signLen;
    private int origanDataOffset;
    private int origanDataLen;
    private File origanFile;

    /**
     * Values returned instead of file reads when isJNI is set. The constructor stores the arrays
     * it is given, not copies.
     */
    private int version;
    private int hashAlg;
    private byte[] signData;
    private byte[] data;

    /**
     * Selects the source for every getter. True means the fields above are used; false means
     * origanFile is read at the recorded offsets. It defaults to false, and only parse(byte[])
     * sets it to true.
     */
    private boolean isJNI;

    /**
     * 私有化构造
     */
    private ASN1Parse() { }

    /**
     * 创建ASN1Parse实例
     *
     * @param version            版本
     * @param hashAlg            摘要算法
     * @param signData           签名数据
     * @param data               原文数据
     */
    public ASN1Parse(int version, int hashAlg, byte[] signData, byte[] data) {
        this.version = version;
        this.hashAlg = hashAlg;
        this.signData = signData;
        this.data = data;
    }

    /**
     * 从文件解析ASN1结构，记录各字段的偏移量和长度
     *
     * @param origanFile 待解析文件
     * @return ASN1Parse实例
     * @throws JCysecException
     */
    public static ASN1Parse parse(File origanFile) throws JCysecException {
        ASN1Parse asn1Parse = new ASN1Parse();
        asn1Parse.isJNI = false;
        byte[] bytes = null;
        int offset;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(origanFile, "r");

            int readLen;
            // 数据跳过 2 个字节
            bytes = new byte[2];
            // Reads the outer tag and first length byte. The tag is never examined, and each
            // element is assumed to have a one-byte tag, because the length byte is always taken
            // as the second byte.
            randomAccessFile.seek(0);
            readLen = randomAccessFile.read(bytes);
            if (readLen != 2) {
                throw new JCysecException("文件读取失败");
            }

            // 获取版本偏移
            offset = dataLen(randomAccessFile, bytes[1], 0)[0] + 2;
            // The first inner element starts after the outer header: 2 bytes plus any extra length
            // bytes. For a header 30 82 01 2C, dataLen returns head 2, so offset is 4. The outer
            // length is only checked against the file size, never used to bound the inner
            // elements.
            randomAccessFile.seek(offset);
            readLen = randomAccessFile.read(bytes);
            if (readLen != 2) {
                throw new JCysecException("文件读取失败");
            }

            // For a version element 02 01 03 at offset 4, head is 0 and length is 1, so
            // versionOffset is 6 and versionLen is 1.
            int[] versionLenAndLength = dataLen(randomAccessFile, bytes[1], offset);
            asn1Parse.versionOffset = offset + 2 + versionLenAndLength[0];
            asn1Parse.versionLen = versionLenAndLength[1];

            // 获取hash偏移
            offset += (2 + versionLenAndLength[0] + versionLenAndLength[1]);
            // Each element starts right after the previous one, at offset + 2 + head + length (7
            // in the example). The seek is needed because the file pointer was left inside the
            // previous header.
            randomAccessFile.seek(offset);
            readLen = randomAccessFile.read(bytes);
            if (readLen != 2) {
                throw new JCysecException("摘要算法读取失败");
            }

            int[] hashLenAndLength = dataLen(randomAccessFile, bytes[1], offset);
            asn1Parse.hashOffset = offset + 2 + hashLenAndLength[0];
            asn1Parse.hashlen = hashLenAndLength[1];

            // 获取签名偏移
            offset += (2 + hashLenAndLength[0] + hashLenAndLength[1]);
            randomAccessFile.seek(offset);
            readLen = randomAccessFile.read(bytes);
            if (readLen != 2) {
                throw new JCysecException("签名读取失败");
            }
            int[] signLenAndLength = dataLen(randomAccessFile, bytes[1], offset);
            asn1Parse.signOffset = offset + 2 + signLenAndLength[0];
            asn1Parse.signLen = signLenAndLength[1];

            // 获取原文偏移
            offset += (2 + signLenAndLength[0] + signLenAndLength[1]);
            randomAccessFile.seek(offset);
            readLen = randomAccessFile.read(bytes);
            if (readLen != 2) {
                throw new JCysecException("原文读取失败");
            }

            // The data length is checked against the bytes left in the file, but trailing bytes
            // after it are not rejected.
            int[] dataLenAndLength = dataLen(randomAccessFile, bytes[1], offset);
            asn1Parse.origanDataOffset = offset + 2 + dataLenAndLength[0];
            asn1Parse.origanDataLen = dataLenAndLength[1];
            asn1Parse.origanFile = origanFile;

        } catch (Exception e) {
            // Any failure, including a JCysecException thrown above, is printed and rethrown as a
            // new JCysecException that carries only the message, so the original type and cause
            // are lost.
            e.printStackTrace();
            throw new JCysecException(e.getMessage());
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    throw new JCysecException(e.getMessage());
                }
            }
        }
        return asn1Parse;
    }

    /**
     * 通过本地库解析ASN1序列化数据
     *
     * @param encode 序列化数据
     * @return ASN1Parse实例
     * @throws JCysecException
     */
    public static ASN1Parse parse(byte[] encode) throws JCysecException {
        if (encode == null) {
            throw new JCysecException("待解析的数据不能为空");
        }
        // A null result from the native parser is treated as failure.
        ASN1Parse asn1Parse = Cysec.getInstance().parseASN12(encode);
        if (asn1Parse == null) {
            throw new JCysecException("解析ASN1数据失败");
        }
        // Set after construction so that every getter returns stored fields instead of touching a
        // file.
        asn1Parse.isJNI = true;
        return asn1Parse;
    }

    /**
     * 获取文件的版本号
     *
     * @return 版本号
     * @throws JCysecException
     */
    public int getVersion() throws JCysecException {
        if (isJNI) {
            return version;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(origanFile, "r");
            // Reads versionLen bytes as an unsigned big-endian number through their hex text: 01
            // gives 1, and 01 00 gives 256. Four bytes whose top bit is set exceed the int range;
            // parseInt then throws, and that surfaces as a JCysecException.
            randomAccessFile.seek(versionOffset);
            byte[] bytes = new byte[versionLen];
            randomAccessFile.read(bytes);
            return Integer.parseInt(Hex.toHexString(bytes),16);
        } catch (Exception e) {
            throw new JCysecException(e.getMessage());
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取文件的摘要算法
     *
     * @return 摘要算法
     * @throws JCysecException
     */
    public HashAlg getHashAlg() throws JCysecException {
        if (isJNI) {
            // The native path maps a stored int id, whereas the file path below looks up the
            // dotted OID string through HashAlg.getHashAlgid.
            return HashAlg.getHashAlg(hashAlg);
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(origanFile, "r");
            // The content is decoded directly as OID arcs, so this element must be a bare OBJECT
            // IDENTIFIER, not a SEQUENCE wrapped around one.
            randomAccessFile.seek(hashOffset);
            byte[] bytes = new byte[hashlen];
            randomAccessFile.read(bytes);

            return HashAlg.getHashAlgid(getAlgOidFromByteArray(bytes));
        } catch (Exception e) {
            throw new JCysecException(e.getMessage());
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * 将DER编码的OID内容解码为点分字符串
     *
     * @param enc OID内容字节
     * @return OID字符串
     */
    private String getAlgOidFromByteArray(byte[] enc) {
        // Each arc is base-128, with the high bit marking continuation. For 2A 86 48: 0x2A = 42 is
        // split into 1.2; 0x86 adds 6 and shifts to 768; 0x48 adds 72, giving 840. The result is
        // 1.2.840. Empty input yields an empty string, and a trailing byte with the high bit set
        // leaves its arc unappended.
        StringBuffer objId = new StringBuffer();
        boolean first = true;
        BigInteger bigValue = null;
        long value = 0;
        for (int i = 0; i != enc.length; i++) {
            int b = enc[i] & 0xff;
            // 72057594037927808 is 2^56 − 128. At or below it, adding up to 127 and shifting by 7
            // stays under 2^63, so the long cannot overflow; past it, the arc continues in
            // BigInteger.
            if (value <= 72057594037927808L) {
                value += b & 0x7f;
                if ((b & 0x80) != 0) {
                    value <<= 7;
                    continue;
                }
                // The first encoded arc packs the first two components: below 40 gives 0.x, below
                // 80 gives 1.(x−40), and anything else gives 2.(x−80).
                if (first) {
                    if (value < 40) {
                        objId.append('0');
                    } else if (value < 80) {
                        objId.append('1');
                        value -= 40;
                    } else {
                        objId.append('2');
                        value -= 80;
                    }
                    first = false;
                }
                objId.append('.');
                objId.append(value);
            } else {
                // value is not reset while bigValue accumulates, so it stays above the limit and
                // keeps the rest of this arc on this branch. After a shift the low 7 bits are
                // zero, so or acts as addition.
                if (bigValue == null) {
                    bigValue = BigInteger.valueOf(value);
                }
                bigValue = bigValue.or(BigInteger.valueOf(b & 0x7f));
                if ((b & 0x80) != 0) {
                    bigValue = bigValue.shiftLeft(7);
                    continue;
                }
                // An arc this large can only belong under first component 2, since 0 and 1 cover
                // values below 80.
                if (first) {
                    objId.append('2');
                    bigValue = bigValue.subtract(BigInteger.valueOf(80));
                    first = false;
                }
                objId.append('.');
                objId.append(bigValue);
                bigValue = null;
            }
            // Reached only once an arc is complete, because continuation bytes skip it through
            // continue.
            value = 0;
        }
        return objId.toString();
    }

    /**
     * 获取数据的数据头和长度
     *
     * @param stream    文件流
     * @param lengthByte 长度字节
     * @param oldOffset 偏移量
     * @return 数据头和长度
     * @throws IOException
     */
    private static int[] dataLen(RandomAccessFile stream, byte lengthByte, int oldOffset) throws IOException {
        int length;
        int head;

        // Short form: a length byte below 0x80 is the length itself, with no extra header bytes.
        if ((lengthByte & 0x80) == 0) {
            /*
             * definite length - short form.
             */
            length = lengthByte & 0x7f;
            head = 0;
        } else {
            // Long form: the low 7 bits count the length bytes that follow the tag and this byte,
            // hence the read at oldOffset + 2. A count of zero (0x80) and counts above four are
            // refused.
            int size = lengthByte & 0x7f;

            if (size <= 0) {
                throw new IOException("indefinite length found (not DER)");
            }

            if (size > 4) {
                throw new IOException("length field too large");
            }

            byte[] byteArray = new byte[size];
            stream.seek(oldOffset + 2);
            if (stream.read(byteArray) < size) {
                throw new EOFException("EOF found reading length");
            }

            // Example 82 01 2C: size 2, bytes 01 2C, hex text 012c, so length is 300 and head is
            // 2. Four bytes starting at 0x80 or above exceed int, and parseInt throws.
            length = Integer.parseInt(Hex.toHexString(byteArray), 16);
            head = size;
        }
        // remaining counts the bytes after this header, and summing in long avoids int overflow. A
        // larger length is refused, so recorded contents lie inside the file as it was at parse
        // time.
        long remaining = stream.length() - (oldOffset + 2L + head);
        if (length < 0 || length > remaining) {
            throw new EOFException("length exceeds available data");
        }
        return new int[]{head, length};
    }


    /**
     * 获取签名字节
     *
     * @return 签名字节
     */
    public byte[] getSignData() throws JCysecException {
        if (isJNI) {
            // Returns the stored array itself, so changes made by the caller are seen by later
            // calls.
            return signData;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(origanFile, "r");
            // Each call reopens the file, so it reflects the file's current contents rather than a
            // snapshot taken at parse time.
            randomAccessFile.seek(signOffset);

            byte[] bytes = new byte[signLen];
            randomAccessFile.read(bytes);
            return bytes;
        } catch (Exception e) {
            throw new JCysecException(e.getMessage());
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * 获取数据摘要
     *
     * @return 数据摘要字节
     */
    public byte[] getDataHash() throws JCysecException {
        RandomAccessFile randomAccessFile = null;
        CysecDigest cysecDigest = null;
        try {
            // The algorithm is resolved before any file is opened. If construction succeeded, the
            // digest is freed in finally whether or not hashing succeeds.
            cysecDigest = new CysecDigest(getHashAlg());
            cysecDigest.init();

            if (isJNI) {
                cysecDigest.update(data);
                return cysecDigest.doFinal();
            }
            randomAccessFile = new RandomAccessFile(origanFile, "r");
            // Reads from the start of the data content to end of file; origanDataLen is not used,
            // so any bytes after the data element are hashed too.
            byte[] bytes = new byte[2048];
            int readLen;
            int readPos = origanDataOffset;
            randomAccessFile.seek(readPos);
            do {
                readLen = randomAccessFile.read(bytes);
                if (readLen == -1) {
                    break;
                }
                // A short read is copied into an exact-size array because update receives the
                // whole array.
                if (readLen < 2048) {
                    byte[] tmp = new byte[readLen];
                    System.arraycopy(bytes, 0, tmp, 0, readLen);
                    cysecDigest.update(tmp);
                } else {
                    cysecDigest.update(bytes);
                }
                readPos += readLen;
                randomAccessFile.seek(readPos);
            }
            while (true);

            return cysecDigest.doFinal();
        } catch (Exception e) {
            throw new JCysecException(e.getMessage());
        } finally {
            if (cysecDigest != null) {
                cysecDigest.free();
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 获取字节数据
     *
     * @return 数据字节数据
     */
    public byte[] getData() throws JCysecException {
        if (isJNI) {
            return data;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(origanFile, "r");
            randomAccessFile.seek(origanDataOffset);

            // Unlike getDataHash and getData(File), this reads exactly origanDataLen bytes and
            // holds them all in memory.
            byte[] bytes = new byte[origanDataLen];
            randomAccessFile.read(bytes);
            return bytes;
        } catch (Exception e) {
            throw new JCysecException(e.getMessage());
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * 获取数据字节数据
     *
     * @param outFile 保存数据文件
     */
    public void getData(File outFile) throws JCysecException {

        RandomAccessFile outRandomAccessFile = null;
        RandomAccessFile inRandomAccessFile = null;
        try {
            // Opening in "rw" mode creates outFile if it is missing. Native mode appends after the
            // existing content. File mode replaces the content: the file is emptied first.
            outRandomAccessFile = new RandomAccessFile(outFile, "rw");
            if (isJNI) {
                outRandomAccessFile.seek(outRandomAccessFile.length());
                outRandomAccessFile.write(data);
                return;
            }
            outRandomAccessFile.setLength(0);
            inRandomAccessFile = new RandomAccessFile(origanFile, "r");
            // Copies the same range that getDataHash hashes, from the data content start to end of
            // origanFile, into the emptied output starting at position 0.
            byte[] bytes = new byte[2048];
            int readLen;
            int seek = 0;
            int readPos = origanDataOffset;
            inRandomAccessFile.seek(readPos);
            do {
                readLen = inRandomAccessFile.read(bytes);
                if (readLen == -1) {
                    break;
                }
                // seek tracks the bytes written so far. Each chunk is written with its actual
                // readLen, so a short last chunk adds no stale buffer bytes.
                outRandomAccessFile.seek(seek);
                outRandomAccessFile.write(bytes, 0, readLen);

                readPos += readLen;
                seek += readLen;
                inRandomAccessFile.seek(readPos);
            }
            while (true);
        } catch (Exception e) {
            throw new JCysecException(e.getMessage());
        } finally {
            if (outRandomAccessFile != null) {
                try {
                    outRandomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inRandomAccessFile != null) {
                try {
                    inRandomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Within this class, only parse(File) assigns the offsets and lengths these getters return.
     */
    public int getVersionOffset() {
        return versionOffset;
    }

    public int getVersionLen() {
        return versionLen;
    }

    public int getHashOffset() {
        return hashOffset;
    }

    public int getHashlen() {
        return hashlen;
    }

    public int getSignOffset() {
        return signOffset;
    }

    public int getSignLen() {
        return signLen;
    }

    public int getOriganDataOffset() {
        return origanDataOffset;
    }

    public int getOriganDataLen() {
        return origanDataLen;
    }

}
