/*
 * Dialog that lists certificates to pick from, using CertSelectAdapter3 for the rows, with a
 * cancel button under an optional title. show stores the OnItemClickListener before showing, and
 * bindView later passes that listener, the list and the algorithm into a new adapter, so a
 * listener set after the view is created never reaches the rows. Picking a certificate only calls
 * onItemClick and leaves closing the dialog to the listener; cancelling by the button or by the
 * system calls onCancel.
 */
package cn.com.ixvolio.cmsdk.common.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.cmsdk.base.business.Algorithm;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.common.R;
import cn.com.ixvolio.cmsdk.common.adapter.CertSelectAdapter3;

import java.util.List;

/**
 * 选择证书dialog
 */
public class CertSelectDialog extends BaseDialog {

    private List<Certificate> certificates;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private Algorithm certAlgorithm;
    private AppCompatTextView title;
    private AppCompatTextView cancel;

    /**
     * The framework uses the no-argument form when it recreates the fragment; the list is then
     * null, and the adapter shows its empty row.
     */
    public CertSelectDialog() {

    }


    /**
     * 证书列表曾
     *
     * @param certificates
     */
    public CertSelectDialog(List<Certificate> certificates) {
        this.certificates = certificates;
    }

    /**
     * 证书列表曾
     *
     * @param certificates
     * @param certAlgorithm 证书算法
     */
    public CertSelectDialog(List<Certificate> certificates, Algorithm certAlgorithm) {
        this.certificates = certificates;
        this.certAlgorithm = certAlgorithm;
    }

    @Override
    protected int setLayout() {
        return R.layout.view_dialog_certificate_choose;
    }

    @Override
    protected void bindView(View view) {
        recyclerView = view.findViewById(R.id.cert_select_view);
        title = view.findViewById(R.id.title);
        cancel = view.findViewById(R.id.cancel_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CertSelectAdapter3(certificates, certAlgorithm, onItemClickListener));

        if (titleText != null) {
            title.setText(titleText);
        }
        setOnListener();
    }

    private void setOnListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not pass through onCancel, so the listener is told here directly
                // and hears this cancel only once.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onCancel();
                }
            }
        });

    }


    /**
     * 回调
     *
     * @param onItemClickListener
     */
    public void show(FragmentManager fragmentManager, String tag, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        super.show(fragmentManager, tag);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Runs when the dialog is cancelled by a back press or an outside tap, which bypass the
        // cancel button's handler.
        super.onCancel(dialog);
        if (null != onItemClickListener) {
            onItemClickListener.onCancel();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Certificate cert);

        void onCancel();
    }


}
