/*
 * Stand-in for the cosign server that CosignRequestUtil talks to: the server half of two-party SM2
 * (key generation, signing, decryption) and the CA behind /ca/issue. Keys live in memory only.
 * Start it with: CosignServer <port> <appid> <appsecret> [tls]
 */
package cn.com.ixvolio.stubs.cosign;

import cn.com.ixvolio.securitycore.utils.ParamsSignatureUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

/**
 * The constructor builds a self-signed SM2 CA and, when tls is set, an RSA CA and a localhost
 * certificate inside the TLS context, so start must come after it. Each POST under the prefix is
 * read as a JSON map and checked for the app id, a non-empty transid and a ParamsSignatureUtil
 * signature over all other fields. It is then routed by path to key generation, signing,
 * decryption or certificate issue. Server key shares are stored under a random hex kid, which the
 * later calls look up. A Refused error gives its own status and any other exception gives 500,
 * both as a JSON errorDesc.
 */
public class CosignServer {

    private static final String PREFIX = "/cosign/api/v1";

    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(SM2);
    private static final BigInteger N = SM2.getN();
    private static final ECPoint G = SM2.getG();

    private final BouncyCastleProvider bc = new BouncyCastleProvider();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, CosignKey> keys = new ConcurrentHashMap<>();

    private final int port;
    private final String appId;
    private final String appSecret;
    private final boolean tls;

    // SM2 CA for /ca/issue
    private final KeyPair caKeyPair;
    private final X509CertificateHolder caCert;
    // TLS: a standard RSA CA and the localhost server certificate it signs
    private X509Certificate tlsCaCert;
    private SSLContext sslContext;

    private HttpServer server;
    private ExecutorService executor;

    private static class CosignKey {
        final BigInteger d2;
        final ECPoint p;

        CosignKey(BigInteger d2, ECPoint p) {
            this.d2 = d2;
            this.p = p;
        }
    }

    private static class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public CosignServer(int port, String appId, String appSecret, boolean tls) throws Exception {
        this.port = port;
        this.appId = appId;
        this.appSecret = appSecret;
        this.tls = tls;
        KeyPairGenerator sm2Gen = KeyPairGenerator.getInstance("EC", bc);
        sm2Gen.initialize(new ECGenParameterSpec("sm2p256v1"), random);
        caKeyPair = sm2Gen.generateKeyPair();
        X500Name caName = new X500Name("C=CN,O=Cosign Stand-in,CN=Cosign SM2 CA");
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(caName, serial(),
                new Date(System.currentTimeMillis() - 300000L), new Date(System.currentTimeMillis() + 3650L * 86400000L),
                caName, caKeyPair.getPublic());
        JcaX509ExtensionUtils ext = new JcaX509ExtensionUtils();
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        builder.addExtension(Extension.subjectKeyIdentifier, false, ext.createSubjectKeyIdentifier(caKeyPair.getPublic()));
        caCert = builder.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(bc).build(caKeyPair.getPrivate()));
        if (tls) {
            initTls();
        }
    }

    private void initTls() throws Exception {
        KeyPairGenerator rsaGen = KeyPairGenerator.getInstance("RSA");
        rsaGen.initialize(2048, random);
        KeyPair caPair = rsaGen.generateKeyPair();
        KeyPair serverPair = rsaGen.generateKeyPair();
        JcaX509ExtensionUtils ext = new JcaX509ExtensionUtils();
        long now = System.currentTimeMillis();

        X500Name caName = new X500Name("C=CN,O=Cosign Stand-in,CN=Cosign TLS CA");
        X509v3CertificateBuilder caBuilder = new JcaX509v3CertificateBuilder(caName, serial(),
                new Date(now - 300000L), new Date(now + 3650L * 86400000L), caName, caPair.getPublic());
        caBuilder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        caBuilder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
        caBuilder.addExtension(Extension.subjectKeyIdentifier, false, ext.createSubjectKeyIdentifier(caPair.getPublic()));
        tlsCaCert = new JcaX509CertificateConverter().getCertificate(
                caBuilder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caPair.getPrivate())));

        X509v3CertificateBuilder srvBuilder = new JcaX509v3CertificateBuilder(tlsCaCert, serial(),
                new Date(now - 300000L), new Date(now + 825L * 86400000L), new X500Name("CN=localhost"), serverPair.getPublic());
        srvBuilder.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        srvBuilder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
        srvBuilder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_serverAuth));
        srvBuilder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[]{
                new GeneralName(GeneralName.dNSName, "localhost"),
                new GeneralName(GeneralName.iPAddress, "127.0.0.1")}));
        srvBuilder.addExtension(Extension.authorityKeyIdentifier, false, ext.createAuthorityKeyIdentifier(tlsCaCert));
        X509Certificate serverCert = new JcaX509CertificateConverter().getCertificate(
                srvBuilder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caPair.getPrivate())));

        char[] pass = "cosign".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("server", serverPair.getPrivate(), pass, new X509Certificate[]{serverCert, tlsCaCert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, random);
    }

    /** Starts listening; returns the bound port (a free one when constructed with 0). */
    public int start() throws IOException {
        if (tls) {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(port), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext));
            server = https;
        } else {
            server = HttpServer.create(new InetSocketAddress(port), 0);
        }
        server.createContext(PREFIX + "/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Base64 (DER, one line) of the CA that signed the TLS server certificate; null without TLS. */
    public String getCaBase64() throws Exception {
        return tlsCaCert == null ? null : Base64.toBase64String(tlsCaCert.getEncoded());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Map<String, String> answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Refused(405, "请求方法不支持");
            }
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Map<String, Object> params = readParams(exchange.getRequestBody());
            checkSignature(params);
            switch (path) {
                case "/crypto/keypair/gen":
                    answer = keyPairGen(params);
                    break;
                case "/crypto/sign":
                    answer = sign(params);
                    break;
                case "/crypto/decrypt":
                    answer = decrypt(params);
                    break;
                case "/ca/issue":
                    answer = issue(params);
                    break;
                default:
                    throw new Refused(404, "接口不存在");
            }
        } catch (Refused e) {
            status = e.status;
            answer = error(e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = error("服务内部错误: " + e.getMessage());
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    private static Map<String, String> error(String message) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("errorDesc", message);
        return map;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> readParams(InputStream in) throws Refused, IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        Map<String, Object> params;
        try {
            params = gson.fromJson(buf.toString("UTF-8"), Map.class);
        } catch (RuntimeException e) {
            throw new Refused(400, "请求格式错误");
        }
        if (params == null) {
            throw new Refused(400, "请求格式错误");
        }
        return params;
    }

    private void checkSignature(Map<String, Object> params) throws Exception {
        if (!appId.equals(params.get("appid"))) {
            throw new Refused(401, "appid无效");
        }
        required(params, "transid");
        Object sign = params.get("sign");
        Map<String, Object> signed = new HashMap<>(params);
        signed.remove("sign");
        String expected = ParamsSignatureUtil.genSignature(appSecret, signed);
        if (!(sign instanceof String) || expected == null
                || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), ((String) sign).getBytes(StandardCharsets.UTF_8))) {
            throw new Refused(401, "请求签名无效");
        }
    }

    private static String required(Map<String, Object> params, String name) throws Refused {
        Object value = params.get(name);
        if (!(value instanceof String) || ((String) value).isEmpty()) {
            throw new Refused(400, "缺少参数: " + name);
        }
        return (String) value;
    }

    private static byte[] hex(Map<String, Object> params, String name) throws Refused {
        try {
            return Hex.decode(required(params, name));
        } catch (RuntimeException e) {
            throw new Refused(400, "参数格式错误: " + name);
        }
    }

    private static ECPoint point(Map<String, Object> params, String name) throws Refused {
        byte[] encoded = hex(params, name);
        ECPoint p;
        try {
            p = SM2.getCurve().decodePoint(encoded);
        } catch (RuntimeException e) {
            throw new Refused(400, "参数格式错误: " + name);
        }
        if (p.isInfinity()) {
            throw new Refused(400, "参数格式错误: " + name);
        }
        return p;
    }

    private CosignKey key(Map<String, Object> params) throws Refused {
        CosignKey key = keys.get(required(params, "kid"));
        if (key == null) {
            throw new Refused(404, "密钥不存在");
        }
        return key;
    }

    private BigInteger scalar() {
        BigInteger k;
        do {
            k = new BigInteger(N.bitLength(), random);
        } while (k.signum() == 0 || k.compareTo(N) >= 0);
        return k;
    }

    private static String hex32(BigInteger v) {
        return Hex.toHexString(BigIntegers.asUnsignedByteArray(32, v));
    }

    // P = d2^-1 * P1 - G, so the full key is d = (d1*d2)^-1 - 1
    private Map<String, String> keyPairGen(Map<String, Object> params) throws Refused {
        ECPoint p1 = point(params, "P1");
        BigInteger d2;
        ECPoint p;
        do {
            d2 = scalar();
            p = p1.multiply(d2.modInverse(N)).subtract(G).normalize();
        } while (p.isInfinity());
        byte[] id = new byte[16];
        random.nextBytes(id);
        String kid = Hex.toHexString(id);
        keys.put(kid, new CosignKey(d2, p));
        Map<String, String> out = new LinkedHashMap<>();
        out.put("kid", kid);
        out.put("P", Hex.toHexString(p.getEncoded(false)));
        return out;
    }

    // (x1,y1) = k3*Q1 + k2*G, r = e + x1, s2 = d2*k3, s3 = d2*(r + k2); the client finishes
    // s = d1*k1*s2 + d1*s3 - r
    private Map<String, String> sign(Map<String, Object> params) throws Refused {
        BigInteger e = new BigInteger(1, hex(params, "e"));
        CosignKey key = key(params);
        ECPoint q1 = point(params, "Q1");
        BigInteger r;
        BigInteger s2;
        BigInteger s3;
        while (true) {
            BigInteger k2 = scalar();
            BigInteger k3 = scalar();
            ECPoint x = q1.multiply(k3).add(G.multiply(k2)).normalize();
            if (x.isInfinity()) {
                continue;
            }
            r = e.add(x.getAffineXCoord().toBigInteger()).mod(N);
            if (r.signum() == 0) {
                continue;
            }
            s2 = key.d2.multiply(k3).mod(N);
            s3 = key.d2.multiply(r.add(k2)).mod(N);
            if (s3.signum() != 0) {
                break;
            }
        }
        Map<String, String> out = new LinkedHashMap<>();
        out.put("r", hex32(r));
        out.put("s2", hex32(s2));
        out.put("s3", hex32(s3));
        return out;
    }

    // T2 = d2^-1 * T1; the client takes T2 - C1 = d*C1
    private Map<String, String> decrypt(Map<String, Object> params) throws Refused {
        CosignKey key = key(params);
        ECPoint t1 = point(params, "T1");
        Map<String, String> out = new LinkedHashMap<>();
        out.put("T2", Hex.toHexString(t1.multiply(key.d2.modInverse(N)).normalize().getEncoded(false)));
        return out;
    }

    private Map<String, String> issue(Map<String, Object> params) throws Exception {
        CosignKey key = key(params);
        String cn = required(params, "certCn");
        String certType = required(params, "certType");
        if (!"1".equals(certType) && !"2".equals(certType)) {
            throw new Refused(400, "不支持的证书类型: " + certType);
        }
        PKCS10CertificationRequest csr;
        try {
            csr = new PKCS10CertificationRequest(Base64.decode(required(params, "certReq")));
        } catch (Refused e) {
            throw e;
        } catch (Exception e) {
            throw new Refused(400, "证书请求格式错误");
        }
        SubjectPublicKeyInfo spki = csr.getSubjectPublicKeyInfo();
        boolean valid;
        try {
            valid = csr.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(bc).build(spki));
        } catch (Exception e) {
            valid = false;
        }
        if (!valid) {
            throw new Refused(400, "证书请求签名无效");
        }
        ECPoint csrKey;
        try {
            csrKey = SM2.getCurve().decodePoint(spki.getPublicKeyData().getOctets());
        } catch (RuntimeException e) {
            throw new Refused(400, "证书请求公钥无效");
        }
        if (!csrKey.equals(key.p)) {
            throw new Refused(400, "证书请求公钥与密钥不符");
        }

        X500NameBuilder nb = new X500NameBuilder(BCStyle.INSTANCE);
        addRdn(nb, BCStyle.ST, params.get("certS"));
        addRdn(nb, BCStyle.L, params.get("certL"));
        addRdn(nb, BCStyle.O, params.get("certO"));
        addRdn(nb, BCStyle.OU, params.get("certOU"));
        nb.addRDN(BCStyle.CN, cn);
        addRdn(nb, BCStyle.E, params.get("certE"));
        X500Name subject = nb.build();

        Map<String, String> out = new LinkedHashMap<>();
        out.put("signatureCert", Base64.toBase64String(
                issueCert(subject, spki, KeyUsage.digitalSignature).getEncoded()));
        if ("1".equals(certType)) {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("EC", bc);
            gen.initialize(new ECGenParameterSpec("sm2p256v1"), random);
            KeyPair enc = gen.generateKeyPair();
            SubjectPublicKeyInfo encSpki = SubjectPublicKeyInfo.getInstance(enc.getPublic().getEncoded());
            out.put("encryptionCert", Base64.toBase64String(
                    issueCert(subject, encSpki, KeyUsage.keyEncipherment | KeyUsage.dataEncipherment).getEncoded()));
            out.put("encryptionKey", Base64.toBase64String(envelope(key.p, enc)));
        }
        return out;
    }

    private static void addRdn(X500NameBuilder nb, ASN1ObjectIdentifier oid, Object value) {
        if (value instanceof String && !((String) value).isEmpty()) {
            nb.addRDN(oid, (String) value);
        }
    }

    private X509CertificateHolder issueCert(X500Name subject, SubjectPublicKeyInfo spki, int usage) throws Exception {
        long now = System.currentTimeMillis();
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(caCert.getSubject(), serial(),
                new Date(now - 300000L), new Date(now + 365L * 86400000L), subject, spki);
        JcaX509ExtensionUtils ext = new JcaX509ExtensionUtils();
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(usage));
        builder.addExtension(Extension.subjectKeyIdentifier, false, ext.createSubjectKeyIdentifier(spki));
        builder.addExtension(Extension.authorityKeyIdentifier, false, ext.createAuthorityKeyIdentifier(caCert));
        PrivateKey caKey = caKeyPair.getPrivate();
        return builder.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(bc).build(caKey));
    }

    /*
     * Little-endian SKF_ENVELOPEDKEYBLOB: Version, ulSymmAlgID (SGD_SM4_ECB), ulBits, the 32-byte
     * private key SM4-ECB encrypted under a random key and right-aligned in 64 bytes,
     * ECCPUBLICKEYBLOB (BitLen, X[64], Y[64]), then ECCCIPHERBLOB (X[64], Y[64], HASH[32],
     * CipherLen, Cipher) holding SM2(P_sign, SM4 key) taken from C1C3C2.
     */
    private byte[] envelope(ECPoint signKey, KeyPair enc) throws Exception {
        byte[] symKey = new byte[16];
        random.nextBytes(symKey);
        byte[] d = BigIntegers.asUnsignedByteArray(32, ((BCECPrivateKey) enc.getPrivate()).getD());
        byte[] encryptedD = new byte[32];
        SM4Engine sm4 = new SM4Engine();
        sm4.init(true, new KeyParameter(symKey));
        sm4.processBlock(d, 0, encryptedD, 0);
        sm4.processBlock(d, 16, encryptedD, 16);

        SM2Engine sm2 = new SM2Engine(SM2Engine.Mode.C1C3C2);
        sm2.init(true, new ParametersWithRandom(new ECPublicKeyParameters(signKey, DOMAIN), random));
        byte[] c = sm2.processBlock(symKey, 0, symKey.length);
        int c2Len = c.length - 1 - 64 - 32;

        byte[] encPub = SubjectPublicKeyInfo.getInstance(enc.getPublic().getEncoded()).getPublicKeyData().getOctets();
        ByteBuffer b = ByteBuffer.allocate(12 + 64 + 132 + 164 + c2Len).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(1).putInt(1025).putInt(256);
        b.put(new byte[32]).put(encryptedD);
        b.putInt(256);
        b.put(new byte[32]).put(encPub, 1, 32);
        b.put(new byte[32]).put(encPub, 33, 32);
        b.put(new byte[32]).put(c, 1, 32);
        b.put(new byte[32]).put(c, 33, 32);
        b.put(c, 65, 32);
        b.putInt(c2Len);
        b.put(c, 97, c2Len);
        return b.array();
    }

    private BigInteger serial() {
        return new BigInteger(63, random).add(BigInteger.ONE);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: CosignServer <port> <appid> <appsecret> [tls]");
            System.exit(2);
        }
        boolean tls = args.length > 3 && "tls".equalsIgnoreCase(args[3]);
        CosignServer server = new CosignServer(Integer.parseInt(args[0]), args[1], args[2], tls);
        int port = server.start();
        System.out.println("Cosign server listening on port " + port + " (all interfaces, " + (tls ? "https" : "http")
                + "), e.g. " + (tls ? "https" : "http") + "://localhost:" + port + PREFIX + "/...");
        System.out.println("app id: " + args[1]);
        System.out.println("app secret: " + args[2]);
        if (tls) {
            System.out.println("CA certificate (Base64 DER, for the app's CA certificate field; server certificate is for localhost and 127.0.0.1):");
            System.out.println(server.getCaBase64());
        } else {
            System.out.println("Plain HTTP: leave the app's CA certificate field empty.");
        }
    }
}
