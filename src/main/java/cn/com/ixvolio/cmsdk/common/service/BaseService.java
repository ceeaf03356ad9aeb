/*
 * Template for dialog-driven certificate operations on an Android activity. A subclass calls
 * showCertSelectDialog, which stores the user's pick in selectCertificate and then invokes
 * onCertSelectDialogClickComplete. The subclass may then call showPinInputDialog, which hands the
 * typed PIN to onPinInputDialogComplete. Both hooks are empty here, so a subclass that does not
 * override one ends the flow at that dialog. Cancelling either dialog forwards to the supplied
 * listener's onCancel. The isSync flag is true until setAsync is called, and subclasses read it to
 * choose a blocking or a callback-based backend call.
 */
package cn.com.ixvolio.cmsdk.common.service;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.cmsdk.base.business.Algorithm;
import cn.com.ixvolio.cmsdk.base.business.service.CertificateService;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.common.dialog.CertSelectDialog;
import cn.com.ixvolio.cmsdk.common.dialog.SingleInputDialog;
import cn.com.ixvolio.cmsdk.common.listener.BaseListener;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseService {

    private CertificateService certificateService = new CertificateService();

    /**
     * Held weakly so a pending service does not keep the activity alive; dialogs are shown through
     * its support fragment manager.
     */
    protected WeakReference<AppCompatActivity> weakActivity;

    protected boolean isSync = true;

    protected String fingerPrint;

    /**
     * Written by the selection dialog before onCertSelectDialogClickComplete runs, so subclass
     * hooks and later backend calls can read it.
     */
    protected Certificate selectCertificate;

    /**
     * Handed to each certificate dialog when it is built, so set it before showing a dialog for it
     * to take effect.
     */
    protected Algorithm certAlgorithm;

    public BaseService(AppCompatActivity activity) {
        weakActivity = new WeakReference<>(activity);
    }

    /**
     * 设置指纹
     */
    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    /**
     * 设置证书算法
     *
     * @param certAlgorithm 证书算法
     */
    public void setCertAlgorithm(Algorithm certAlgorithm) {
        this.certAlgorithm = certAlgorithm;
    }

    /**
     * 异步执行
     */
    public void setAsync() {
        isSync = false;
    }

    /**
     * 获取输入的pin码执行操作
     *
     * @param pin 用户输入的pin码
     */
    protected void onPinInputDialogComplete(String pin) {

    }

    /**
     * 选择证书后的操作
     */
    protected void onCertSelectDialogClickComplete() {

    }

    /**
     * 获取签名证书列表
     *
     * @return 签名证书列表
     */
    protected List<Certificate> getSignCerts() {
        return certificateService.getSignCertList();
    }

    /**
     * 获取加密证书列表
     *
     * @return 加密证书列表
     */
    protected List<Certificate> getEncCerts() {
        return certificateService.getEncCertList();
    }

    /**
     * 展示证书选择对话框
     *
     * @param title    标题
     * @param certList 证书列表
     */
    protected void showCertSelectDialog(String title, List<Certificate> certList, BaseListener listener) {

        CertSelectDialog certSelectDialog = new CertSelectDialog(certList, certAlgorithm);
        certSelectDialog.setTitle(title);
        certSelectDialog.show(weakActivity.get().getSupportFragmentManager(), "", new CertSelectDialog.OnItemClickListener() {
            @Override
            public void onItemClick(Certificate certificate) {
                // Stored before the hook runs because every subclass hook reads the selected
                // certificate.
                selectCertificate = certificate;
                certSelectDialog.dismiss();
                onCertSelectDialogClickComplete();
            }

            @Override
            public void onCancel() {
                // Cancel is forwarded only when a listener was given; with a null listener,
                // cancellation is silent.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

    }

    /**
     * 展示pin码输入对话框
     */
    protected void showPinInputDialog(BaseListener listener) {
        SingleInputDialog singleInputDialog = new SingleInputDialog();
        singleInputDialog.show(weakActivity.get().getSupportFragmentManager(), "", new SingleInputDialog.OnItemClickListener() {
            @Override
            public void onInput(String pin) {
                // The PIN reaches the subclass before dismiss is called, so a synchronous
                // operation finishes while the dialog is still open.
                onPinInputDialogComplete(pin);
                singleInputDialog.dismiss();
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

}
