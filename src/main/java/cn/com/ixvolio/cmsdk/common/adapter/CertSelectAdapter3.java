/*
 * Shows certificates as RecyclerView rows of alias and container type, and passes a tapped row's
 * Certificate to a CertSelectDialog.OnItemClickListener. When the list is null or empty it shows
 * one placeholder row whose message includes the optional Algorithm's value. getItemCount and
 * getItemViewType use the same emptiness test, so onCreateViewHolder and onBindViewHolder agree on
 * each holder's type and the list is indexed only when it has entries.
 */
package cn.com.ixvolio.cmsdk.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.cmsdk.base.business.Algorithm;
import cn.com.ixvolio.cmsdk.base.data.entity.Certificate;
import cn.com.ixvolio.cmsdk.common.R;
import cn.com.ixvolio.cmsdk.common.dialog.CertSelectDialog;

import java.util.List;

public class CertSelectAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested when creating and binding holders: 0
     * for the placeholder, 1 for certificate rows.
     */
    private final int EMPTY_VIEW = 0;
    private final int NOT_EMPTY_VIEW = 1;

    private CertSelectDialog.OnItemClickListener onItemClickListener;

    /**
     * Read only for the placeholder text; the one- and two-argument constructors leave it null.
     */
    protected Algorithm certAlgorithm;

    private List<Certificate> certificates;


    public CertSelectAdapter3(List<Certificate> certificates, CertSelectDialog.OnItemClickListener onItemClickListener) {
        this.certificates = certificates;
        this.onItemClickListener = onItemClickListener;
    }

    public CertSelectAdapter3(List<Certificate> certificates) {
        this.certificates = certificates;
    }

    public CertSelectAdapter3(List<Certificate> certificates, Algorithm certAlgorithm, CertSelectDialog.OnItemClickListener onItemClickListener) {
        this.certificates = certificates;
        this.onItemClickListener = onItemClickListener;
        this.certAlgorithm = certAlgorithm;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not on position, so an empty list gives EMPTY_VIEW
        // for its single position 0.
        if (certificates != null && certificates.size() > 0) {
            return NOT_EMPTY_VIEW;
        } else {
            return EMPTY_VIEW;
        }
    }

    @NonNull
    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == EMPTY_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyHodler(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_certificate_choose, parent, false);
            return new Hodler(view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == NOT_EMPTY_VIEW) {
            Hodler hodler = (Hodler) holder;
            // Indexing holds because NOT_EMPTY_VIEW means the list has entries, and getItemCount
            // then equals its size.
            Certificate certificate = certificates.get(position);
            hodler.certCn.setText(certificate.getAlias());
            hodler.type.setText(certificate.getContainerTypeText());
            // The listener is checked at click time; without one, taps do nothing, and the adapter
            // itself never dismisses the dialog.
            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(certificate);
                    }
                }
            });
        } else {
            EmptyHodler emptyHodler = (EmptyHodler) holder;
            // With no algorithm, the name part of the message is left out.
            String algorithm = certAlgorithm == null ? "" : certAlgorithm.getValue();
            emptyHodler.empty.setText("暂无可选的" + algorithm + "证书");

        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list reports one row so the placeholder has a position: 3 certificates
        // give 3, and 0 give 1.
        return certificates != null && certificates.size() > 0 ? certificates.size() : 1;

    }


    static class Hodler extends RecyclerView.ViewHolder {

        AppCompatTextView certCn;
        AppCompatTextView type;

        public Hodler(View itemView) {
            super(itemView);

            certCn = itemView.findViewById(R.id.item_certificate_choose_cn);
            type = itemView.findViewById(R.id.item_certificate_choose_name);
        }
    }

    static class EmptyHodler extends RecyclerView.ViewHolder {

        TextView empty;

        public EmptyHodler(View itemView) {
            super(itemView);
            empty = itemView.findViewById(R.id.empty_text);

        }
    }
}
