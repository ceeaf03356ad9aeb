/*
 * Lists one-time-password entries; each row shows the account, the current code and a circular
 * countdown. setData only swaps the list, while refreshProgress swaps it and also redraws every
 * row, which fits a periodic tick that recomputes codes and progress. The remaining-time label is
 * OTPGenerator.DEFAULT_CYCLE minus the entry's progress. A row tap gives the listener the row
 * position, the secret's id and the code shown.
 */
package cn.com.ixvolio.doraemon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.data.SecretDisplay;
import cn.com.ixvolio.optd.utils.OTPGenerator;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.List;

public class SecretListAdapter extends RecyclerView.Adapter<SecretListAdapter.Hodler> {
    private Context context;



    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position,long secretId,String otp);
    }

    private List<SecretDisplay> mData;

    /**
     * Sends no notification, so rows keep their old content until refreshProgress or another
     * notify call.
     */
    public void setData(List<SecretDisplay> mData) {
        this.mData = mData;
    }

    public void refreshProgress(List<SecretDisplay> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }


    public SecretListAdapter(Context context, List<SecretDisplay> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * Leaves the list null, so no rows show until setData or refreshProgress supplies a list.
     */
    public SecretListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Hodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.secret_list_item,parent,false);
        return new Hodler(v);
    }

    @Override
    public void onBindViewHolder(Hodler hodler, int position) {
        SecretDisplay secretDisplay = mData.get(position);
        hodler.accountView.setText(secretDisplay.getSecret().getAccount());
        hodler.secretView.setText(secretDisplay.getOtp());
        // One progress value drives both the indicator and the countdown text; if DEFAULT_CYCLE
        // were 30 and progress 12, the text would read 18.
        hodler.circularProgressIndicator.setProgress(secretDisplay.getProgress());
        hodler.circularProgressIndicatorTextView.setText(""+(OTPGenerator.DEFAULT_CYCLE-secretDisplay.getProgress()));
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is the one captured when this row was bound, while the id
                    // identifies the secret no matter where its row sits.
                    onItemClickListener.onClick(position,secretDisplay.getSecret().getId(),secretDisplay.getOtp());
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    public static class Hodler extends RecyclerView.ViewHolder {
        public TextView accountView;
        public TextView secretView;
        private CircularProgressIndicator circularProgressIndicator;
        private TextView circularProgressIndicatorTextView;


        public Hodler(View itemView) {
            super(itemView);
            accountView = itemView.findViewById(R.id.account);
            secretView = itemView.findViewById(R.id.secret);
            circularProgressIndicatorTextView = itemView.findViewById(R.id.circularProgressIndicatorText);
            circularProgressIndicator = itemView.findViewById(R.id.circularProgressIndicator);
        }
    }

}
