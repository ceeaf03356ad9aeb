/*
 * Binds a list of Certificate entries to RecyclerView rows, inflating one cert_list_item row per
 * entry. The list is held by reference and can be swapped with setmData, and a null list counts as
 * zero rows. Each bind fills in the name, a certificate-type label, a usage label built from the
 * X.509 sign and encrypt flags, and which icon is visible. A tap on a row is passed to the
 * optional listener along with that row's Certificate.
 */
package cn.com.ixvolio.doraemon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.securitycore.entity.ContainerType;

import java.util.List;

public class CertListAdapter extends RecyclerView.Adapter<CertListAdapter.Hodler> {

    private Context context;

    private List<Certificate> mData;

    private OnItemClickListener onItemClickListener;

    /**
     * Only swaps the list reference and sends no change notification, so the caller must notify
     * the adapter for rows to redraw.
     */
    public void setmData(List<Certificate> mData) {
        this.mData = mData;
    }

    public CertListAdapter( Context context, List<Certificate> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * Leaves the list null, so getItemCount reports 0 until setmData supplies a list.
     */
    public CertListAdapter( Context context) {
        this.context = context;
    }

    public interface OnItemClickListener {
        void onClick(Certificate certificate);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Hodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cert_list_item, parent, false);
        return new Hodler(v);
    }

    @Override
    public void onBindViewHolder(Hodler hodler, int position) {
        Certificate certificate = mData.get(position);
        hodler.certificateName.setText(certificate.getName());
        // Starts with the no-certificate label; an entry that has a certificate gets the double or
        // single label instead, and its key icon is replaced by the certificate icon.
        String certificateType = "无证书";
        if (certificate.hasCert()){
            certificateType = certificate.isDouble()?"双证书":"单证书";
            // Both visibilities are set in each branch because holders are recycled and would
            // otherwise keep the previous row's icon state.
            hodler.iconViewKey.setVisibility(View.GONE);
            hodler.iconViewCrt.setVisibility(View.VISIBLE);
        }else {
            hodler.iconViewKey.setVisibility(View.VISIBLE);
            hodler.iconViewCrt.setVisibility(View.GONE);
        }

        // Sign only gives the sign label and encrypt only gives the encrypt label. Both flags give
        // the two labels joined by a slash, and neither gives an empty string.
        String algorithm = "";
        if (certificate.getX509Certificate().isEnableSign()){
            algorithm = "签名";
        }
        if (certificate.getX509Certificate().isEnableEnc()){
            algorithm = algorithm.isEmpty() ? "加密" : algorithm+"/加密";
        }
        hodler.certificateAlgorithm.setText(algorithm);
        hodler.certificateType.setText(certificateType);
        // The key-type marker shows only for SM2CosignKey containers; it is hidden otherwise so a
        // recycled row does not keep it.
        if (certificate.getContainerType() == ContainerType.SM2CosignKey){
            hodler.keyType.setVisibility(View.VISIBLE);
        } else {
            hodler.keyType.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind and captures this row's Certificate; the null
        // check makes taps do nothing until a listener is set.
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(certificate);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public static class Hodler extends RecyclerView.ViewHolder {
        public TextView certificateName,certificateAlgorithm,certificateType;
        public TextView keyType;
        public ImageView iconViewKey;
        public ImageView iconViewCrt;
        public LinearLayoutCompat toPkiView;


        public Hodler(View itemView) {
            super(itemView);
            certificateName = itemView.findViewById(R.id.certificate_name);
            certificateAlgorithm = itemView.findViewById(R.id.certificate_algorithm);
            certificateType = itemView.findViewById(R.id.certificate_type);
            keyType = itemView.findViewById(R.id.key_type);
            toPkiView = itemView.findViewById(R.id.toPki);
            iconViewKey = itemView.findViewById(R.id.icon_key);
            iconViewCrt = itemView.findViewById(R.id.icon_crt);
        }
    }

}
