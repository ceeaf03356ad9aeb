/*
 * Keeps SDK state in a preference store named by SP_NAME through BaseSharedPreference: the last
 * user id, container counts, and key-to-container-id mappings. One instance is created lazily by
 * getInstance, and container ids are also held in an in-memory map that is read before the stored
 * value.
 */
package cn.com.ixvolio.cmsdk.base.business.pbkdf.helper;

import android.text.TextUtils;
import android.util.Log;

import cn.com.ixvolio.cmsdk.base.CMSDK;
import cn.com.ixvolio.cmsdk.base.utils.BaseSharedPreference;

import java.util.HashMap;
import java.util.Map;

public class PbkHelper extends BaseSharedPreference {
    private static final String SP_NAME = "cn.unitid.sharedpref.pbk.helper";
    private static final String LAST_USER_ID = "last_user_id_key";
    private int containerCount = 0;

    private Map<String, String> containerMap = new HashMap<>(10);

    private PbkHelper() {
        // Reads the context from CMSDK when getInstance first creates the instance.
        super(CMSDK.getInstance().getContext(), SP_NAME);
    }


    public synchronized void setLastUserId(String lastUserId) {
        // Null, empty or whitespace-only ids are ignored, so a stored id is never replaced by a
        // blank one.
        if (lastUserId == null || TextUtils.isEmpty(lastUserId.trim())) {
            return;
        }
        syncSaveString(LAST_USER_ID, lastUserId);
    }

    public String getLastUserId() {
        return getString(LAST_USER_ID, null);
    }

    private static volatile PbkHelper instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static PbkHelper getInstance() {
        if (instance == null) {
            synchronized (PbkHelper.class) {
                if (instance == null) {
                    instance = new PbkHelper();
                }
            }
        }
        return instance;
    }

    public boolean setContainerCount(String spKey, int containerCount) {
        if (spKey == null || spKey.length() == 0) {
            Log.e("spark-cm-sdk", "setContainerCount key is null");
            return false;
        }
        // Negative counts are refused without writing; zero is accepted.
        if (containerCount < 0) {
            return false;
        }
        return syncSaveInt(spKey, containerCount);
    }

    public int getContainerCount(String spKey) {
        // The field is checked first; while it is 0 or less, the value stored under spKey is
        // returned, defaulting to 0.
        if (this.containerCount > 0) {
            return this.containerCount;
        }
        return getInt(spKey, 0);
    }

    public boolean setCertContainer(String spKey, String containerId) {
        if (TextUtils.isEmpty(spKey) || TextUtils.isEmpty(containerId)) {
            return false;
        }
        // Written to both the map and the store so getContainer sees it at once;
        // deleteCertContainer clears both.
        containerMap.put(spKey, containerId);
        return syncSaveString(spKey, containerId);
    }

    public String getContainer(String spKey) {
        // 首先尝试从缓存获取，获取不到，再查询文件
        String container = containerMap.get(spKey);

        // A map miss, such as after a new process starts, falls back to the stored value without
        // filling the map.
        if (container != null) {
            return container;
        } else {
            return getString(spKey, null);
        }
    }

    public boolean deleteCertContainer(String spKey) {
        if (TextUtils.isEmpty(spKey)) {
            return false;
        }
        containerMap.remove(spKey);
        return syncRemove(spKey);
    }


}
