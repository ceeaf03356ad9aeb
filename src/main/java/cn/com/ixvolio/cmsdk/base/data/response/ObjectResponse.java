/*
 * Response that carries an arbitrary object built in memory; with no JSON text behind it,
 * getJSONString always throws UnsupportedOperationException instead of returning null.
 */
package cn.com.ixvolio.cmsdk.base.data.response;

public class ObjectResponse extends BaseResponse {

    private Object object = null;

    public ObjectResponse(int ret, String msg, Object obj) {
        super();
        setRet(ret);
        setMessage(msg);
        this.object = obj;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public String getJSONString() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("");
    }

}
