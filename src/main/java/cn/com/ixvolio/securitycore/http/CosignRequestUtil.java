/*
 * Sends co-signing operations to a remote server as signed JSON POST requests: key pair
 * generation, signing, decryption and certificate issuance. Each public method fills a parameter
 * map and hands it to req. req adds the app id, a random transaction id and a signature, then
 * posts on the ThreadPoolManager pool and waits up to 60 seconds. CosignSDK must already hold
 * server info and an HTTP client. The JSON reply is returned as a map, and non-200 replies become
 * exceptions.
 */
package cn.com.ixvolio.securitycore.http;

import android.util.Log;

import cn.com.ixvolio.libcurl.request.Request;
import cn.com.ixvolio.libcurl.response.Response;
import cn.com.ixvolio.securitycore.CosignSDK;
import cn.com.ixvolio.securitycore.entity.ServerInfo;
import cn.com.ixvolio.securitycore.entity.ca.IssueRequest;
import cn.com.ixvolio.securitycore.utils.GsonUtils;
import cn.com.ixvolio.securitycore.utils.ParamsSignatureUtil;
import cn.com.ixvolio.securitycore.utils.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CosignRequestUtil {


    public static Map<String, Object> genECCKeyPair(String p1) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("P1", p1);
        // req mutates this map, adding appid, transid and sign before sending.
        return req( "/cosign/api/v1/crypto/keypair/gen", params);
    }

    public static Map<String, Object> genECCSign(String e, String kid, String q1) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("e", e);
        params.put("kid", kid);
        params.put("Q1", q1);
        return req( "/cosign/api/v1/crypto/sign", params);
    }

    public static Map<String, Object> genECCDecyrpt(String kid, String t1) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("kid", kid);
        params.put("T1", t1);
        return req( "/cosign/api/v1/crypto/decrypt", params);
    }

    public static Map<String, Object> issueCert(IssueRequest request, String kid) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("kid", kid);
        params.put("certReq", request.getCertReq());
        params.put("certCn", request.getCertCn());
        params.put("", "");
        // certReq and certCn above are added even when null; the fields below go in only when
        // isEmpty is false.
        if (!isEmpty(request.getCertType())) {
            params.put("certType", request.getCertType());
        }
        if (!isEmpty(request.getCertO())) {
            params.put("certO", request.getCertO());
        }
        if (!isEmpty(request.getCertOU())) {
            params.put("certOU", request.getCertOU());
        }
        if (!isEmpty(request.getCertL())) {
            params.put("certL", request.getCertL());
        }
        if (!isEmpty(request.getCertS())) {
            params.put("certS", request.getCertS());
        }
        if (!isEmpty(request.getCertE())) {
            params.put("certE", request.getCertE());
        }
        return req("/cosign/api/v1/ca/issue", params);
    }

    /**
     * Shared send path: enrich and sign the params, post them on a worker thread, block for the
     * reply and parse it.
     */
    private static Map<String, Object> req(String url, Map<String, Object> params) throws Exception {

        ServerInfo info = CosignSDK.getInstance().getCosignServerInfo();
        // Checked first, so nothing is signed or sent without configuration.
        if (info == null) {
            throw new Exception("协同签名服务未开启或配置信息异常");
        }

        String uid = CosignSDK.getInstance().getApplicationName();

        params.put("appid", info.getAppID());
        // A fresh id per call: the 36-character UUID string minus its four hyphens leaves 32
        // characters.
        params.put("transid", UUID.randomUUID().toString().replace("-", ""));

        // Computed after appid and transid are in the map and before sign is added, so the
        // signature covers both of them but not itself.
        String sign = ParamsSignatureUtil.genSignature(info.getAppSecret(), params);
        params.put("sign", sign);
        // Serialized here, so the worker thread captures a fixed string rather than the map.
        String jsonStr = GsonUtils.toJson(params, false);
        Future<?> future = ThreadPoolManager.getInstance().submit(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                try {
                    Request request = new Request.Builder()
                            .post().url(url)
                            .upString(jsonStr)
                            .httpHeaders("content-type", "application/json;charset=utf-8")
                            .httpHeaders("user-id", uid)
                            .build();

                    Response response = CosignSDK.getInstance().getCurlHttpClient().excute(request);
                    // Only exactly 200 counts as success; any other status, including other 2xx
                    // codes, goes to the error branch.
                    if (response.getCode()==200) {
                        return response.getBody();
                    } else {
                        String strRes = response.getBodyAsString();
                        // JSON数据
                        JSONObject errorRes = new JSONObject(strRes);
                        if (errorRes.has("errorDesc")) {
                            String errorDesc = errorRes.getString("errorDesc");
                            throw new Exception(errorDesc);
                        }
                        // Used when the error JSON has no errorDesc; the message is just the
                        // status, e.g. "500".
                        throw new Exception(response.getCode() + "");
                    }
                } catch (Exception e) {
                    // Every failure leaves as a plain Exception carrying only the message text; a
                    // null message becomes the string "null".
                    throw new Exception(e.getMessage() + "");
                }
            }
        });
        // Blocks the caller; after 60 seconds get throws TimeoutException, and a failure inside
        // call arrives wrapped in ExecutionException.
        byte[] body = (byte[]) future.get(60, TimeUnit.SECONDS);
        // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
        Map<String, Object> resMap = GsonUtils.fromJson(new String(body), Map.class);
        Log.e("res", resMap.keySet().toString());
        return resMap;
    }

    /**
     * Whitespace is not trimmed, so " " counts as non-empty and is sent.
     */
    private static boolean isEmpty(String str){
        if (str == null || str.length() == 0) {
            return true;
        }
        return false;
    }
}
