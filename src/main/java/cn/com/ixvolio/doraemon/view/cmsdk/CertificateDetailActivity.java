/*
 * Shows the details of one key container, found by the "signCertId" extra, and acts on it. Each
 * onResume reloads the container through CertificateService and fills the signing and encryption
 * sections. It also keeps the DER bytes of each certificate so the copy buttons can put them on
 * the clipboard as Base64. Three buttons open the import, CSR and certificate apply screens with
 * the same id, so returning from any of them reloads the details. The PIN row opens a change-PIN
 * dialog, and the title bar delete icon leads through a confirmation and a PIN prompt to
 * DeleteCertService.
 */
package cn.com.ixvolio.doraemon.view.cmsdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.ixvolio.cmsdk.base.business.service.CertificateService;
import cn.com.ixvolio.cmsdk.base.business.service.DeleteCertService;
import cn.com.ixvolio.cmsdk.base.business.service.UpdatePinService;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.base.data.response.BaseResponse;
import cn.com.ixvolio.cmsdk.common.dialog.SingleInputDialog;
import cn.com.ixvolio.cmsdk.common.dialog.UpdatePinDialog;
import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.weiget.TitleBar;
import cn.com.ixvolio.doraemon.weiget.dialog.TipDialog;

import java.util.List;

public class CertificateDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView titleView;
    private TextView pinView;
    private TextView keyIdView;
    private TextView serialNumberTextView;
    private TextView themeView;
    private TextView issueView;
    private TextView validityView;
    private TextView kidView;

    private LinearLayout sigLayout;
    private LinearLayout encLayout;


    private TextView encSNView;
    private TextView encThemeView;
    private TextView encIssueView;
    private TextView encValidityView;

    private TextView crtView;
    private TextView csrView;
    private TextView importCrtView;

    private TextView copySignCert;
    private TextView copyEncCert;




    /**
     * Container id taken from the launching intent, or null if the extra was not set. It keys the
     * lookup, the PIN change and the delete, and it is the extra passed on to the three apply
     * screens.
     */
    private String signCertId;

    /**
     * DER encodings set by getCertificate only when the matching certificate exists. copyCert
     * reads them, and they stay null until then.
     */
    private byte[] signCertBytes;
    private byte[] encCertBytes;


    @Override
    protected int setlayout() {
        return R.layout.cmsdk_activity_certificate_detail;
    }

    @Override
    protected void initViews() {

        // Read here, before onResume runs getCertificate, which needs the id for its lookup.
        signCertId = getIntent().getStringExtra("signCertId");
        initView();

    }

    private void initView() {



        csrView = findViewById(R.id.csr);
        crtView = findViewById(R.id.crt);
        importCrtView = findViewById(R.id.importcrt);

        copySignCert = findViewById(R.id.certificate_detail_copy_sign);
        copyEncCert = findViewById(R.id.certificate_detail_copy_enc);

        // Each of the three launch buttons forwards the container id under the same extra key that
        // this screen itself reads.
        importCrtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CertificateDetailActivity.this, ImportCrtActivity.class);
                intent.putExtra("signCertId", signCertId);
                startActivity(intent);
            }
        });
        csrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CertificateDetailActivity.this, CsrApplyActivity.class);
                intent.putExtra("signCertId", signCertId);
                startActivity(intent);
            }
        });
        crtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CertificateDetailActivity.this, CertApplyActivity.class);
                intent.putExtra("signCertId", signCertId);
                startActivity(intent);
            }
        });

        // 1 selects the signing certificate; copyCert treats any other value, such as the 2 below,
        // as the encryption certificate.
        copySignCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyCert(1);
            }
        });

        copyEncCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyCert(2);
            }
        });

        sigLayout = findViewById(R.id.sigLayout);
        encLayout = findViewById(R.id.encLayout);
        titleView = findViewById(R.id.certificate_detail_my_title);
        pinView = findViewById(R.id.certificate_detail_my_pin);
        keyIdView = findViewById(R.id.certificate_detail_my_algorithm);
        serialNumberTextView = findViewById(R.id.certificate_detail_my_SN);
        themeView = findViewById(R.id.certificate_detail_my_theme);
        issueView = findViewById(R.id.certificate_detail_my_issue);
        validityView = findViewById(R.id.certificate_detail_my_validity);
        kidView = findViewById(R.id.certificate_detail_my_keyusage);


        encSNView = findViewById(R.id.enc_certificate_detail_my_SN);
        encThemeView = findViewById(R.id.enc_certificate_detail_my_theme);
        encIssueView = findViewById(R.id.enc_certificate_detail_my_issue);
        encValidityView = findViewById(R.id.enc_certificate_detail_my_validity);






        // Only the PIN row goes to this activity's onClick; the other buttons use their own
        // listeners.
        pinView.setOnClickListener(this);
    }

    /**
     * Called from onResume, so the details are reloaded each time the screen returns to the front.
     * Only the first entry of the returned list is shown. A null or empty list leaves every view
     * and both byte fields as they were.
     */
    private void getCertificate() {
        Log.e("--------", "-----getSignatureCert--start---");
        List<Certificate> certListSig = new CertificateService().getSignCertById(signCertId);

        if (certListSig != null && !certListSig.isEmpty()) {
            try {
                Certificate certificate = certListSig.get(0);
                titleView.setText(certificate.getAlias());
                keyIdView.setText(signCertId);
                kidView.setText(certificate.getKid());
                // Signing details and bytes are filled only when a certificate is present. A
                // container that holds only a key still shows its alias, id and kid.
                if (certificate.hasCert()){
                    sigLayout.setVisibility(View.VISIBLE);
                    serialNumberTextView.setText(certificate.getSerialNumber());
                    themeView.setText(certificate.getSubject());
                    issueView.setText(certificate.getIssuer());
                    // Shown as the two validity values joined by a spaced dash, in whatever string
                    // form the entity returns.
                    validityView.setText(certificate.getNotBefore() + " - " + certificate.getNotAfter());
                    signCertBytes = certificate.getX509Certificate().getX509Certificate().getEncoded();
                }
                // The encryption certificate is optional and is checked for null before hasCert,
                // so its section is filled only when both checks pass.
                if (certificate.getEncCertificate() != null && certificate.getEncCertificate().hasCert()){
                    encLayout.setVisibility(View.VISIBLE);
                    encSNView.setText(certificate.getEncCertificate().getSerialNumber());
                    encThemeView.setText(certificate.getEncCertificate().getSubject());
                    encIssueView.setText(certificate.getEncCertificate().getIssuer());
                    encValidityView.setText(certificate.getEncCertificate().getNotBefore() + " - " + certificate.getEncCertificate().getNotAfter());
                    encCertBytes = certificate.getEncCertificate().getX509Certificate().getX509Certificate().getEncoded();
                }

            }catch (Exception e){
                // Any exception, including one from getEncoded, stops the filling at that point.
                // Views set earlier keep their new text and the rest keep their old values.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.certificate_detail_my_pin) {
            updatePin();
        }
    }

    /**
     * NO_WRAP gives a single line with no breaks; for example, 3 bytes become 4 characters. When
     * the chosen bytes are still null, an empty string is copied and the success toast still
     * shows.
     */
    private void copyCert(int type){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        byte[] certBytes;
        String base64Data;
        if (type == 1){
            certBytes = signCertBytes;
            base64Data = certBytes != null ? Base64.encodeToString(certBytes,Base64.NO_WRAP) : "";
        }else {
            certBytes = encCertBytes;
            base64Data = certBytes != null ? Base64.encodeToString(certBytes,Base64.NO_WRAP) : "";
        }
        ClipData clip = ClipData.newPlainText("cert",base64Data);
        clipboard.setPrimaryClip(clip);
        showToast(this,"成功复制到剪切板");
    }

    /**
     * The dialog stays open when the two new PINs differ or the service returns a nonzero ret, so
     * the user can try again. It is dismissed only when ret is 0.
     */
    private void updatePin(){
        UpdatePinDialog updatePinDialog = new UpdatePinDialog();
        updatePinDialog.show(getSupportFragmentManager(), "", new UpdatePinDialog.OnItemClickListener() {
            @Override
            public void onInput(String oldPin, String newPin, String confirmNewPin) {
                if (newPin.equals(confirmNewPin)){
                    BaseResponse baseResponse = new UpdatePinService().update(oldPin,newPin,signCertId,signCertId);
                    if (baseResponse.getRet() == 0){
                        showToast(CertificateDetailActivity.this,"更改成功");
                        updatePinDialog.dismiss();
                    }else {
                        showToast(CertificateDetailActivity.this,"更改失败," +baseResponse.getMessage());
                    }
                }else {
                    showToast(CertificateDetailActivity.this,"两次PIN码输入不一致");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Asks for the PIN and passes it to DeleteCertService. On ret 0 the activity finishes.
     * Otherwise the toast carries the service message and the screen stays open.
     */
    private void deleteCertificate(){
        SingleInputDialog singleInputDialog = new SingleInputDialog();
        singleInputDialog.setTitle("输入PIN码");
        singleInputDialog.show(getSupportFragmentManager(), "", new SingleInputDialog.OnItemClickListener() {
            @Override
            public void onInput(String pin) {
                BaseResponse baseResponse = new DeleteCertService().delete(pin,signCertId,signCertId);
                if (baseResponse.getRet() == 0){
                    showToast(CertificateDetailActivity.this,"删除成功");
                    finish();
                }else {
                    showToast(CertificateDetailActivity.this,"删除失败," +baseResponse.getMessage());
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        // The right-hand delete icon is the only way to start a deletion, and it opens the
        // confirmation first.
        titleBar.buildImage()
                .setRight()
                .setResId(R.mipmap.icon_delete)
                .setWidth(23)
                .setHeight(23)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog();
                    }
                }).build();
    }


    /**
     * The confirmation closes before the PIN dialog opens, so only one dialog is on screen at a
     * time.
     */
    private void showDeleteDialog() {
        TipDialog tipDialog = new TipDialog();
        tipDialog.setTipText("确定要删除该证书吗？");
        tipDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                deleteCertificate();
            }
        });
        tipDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCertificate();
    }

    @Override
    protected String setTitleText() {
        return "密钥详情";
    }
}
