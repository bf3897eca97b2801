/*
 * Shows a reply conversation in a RecyclerView: one row per ReplyListBean, then one footer row
 * holding an evaluate button. getItemCount reports one more than the list size. getItemViewType
 * marks the position equal to the list size as the footer, and marks every position as the footer
 * when the list is null. Each reply row shows either the customer-service side or the user side,
 * depending on replyType. The adapter is itself the click listener for the footer's evaluate view
 * and passes those clicks, with the footer position, to the OnItemClickListener set by
 * setOnItemClickListener.
 */
package com.calmeto.library.helpandfeedback.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calmeto.library.helpandfeedback.R;
import com.calmeto.library.helpandfeedback.bean.ReplyListBean;

import java.util.List;

public class CFBReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Assigned by reference, so clearAll and refershData change the caller's own list in place.
     */
    private List<ReplyListBean> list;
    /**
     * Set on user rows only while non-null; until then a user row keeps whatever image its layout
     * or a recycled holder already shows.
     */
    private Drawable userPhoto = null;
    /**
     * View type for the footer; reply rows use the superclass default type, which is 0, so the two
     * never collide.
     */
    private int TYPE_FOOTTER = 1001;
    private OnItemClickListener mOnItemClickListener;

    public CFBReplyAdapter(List<ReplyListBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_FOOTTER){
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cfb_feedback_history_single_footer, viewGroup, false);
            return new FooterViewHolder(view);
        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cfb_reply_recyc_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = null;
        FooterViewHolder footerViewHolder = null;
        if (viewHolder instanceof MyViewHolder){
            // A position past the end of the list is caught and logged, and the row is left
            // unbound.
            if (list == null) return;
            ReplyListBean replyBean = null;
            try {
                replyBean = list.get(position);
            }catch (Exception e){
                e.printStackTrace();
            }

            if (replyBean == null) return;
            // Any replyType other than 0 is drawn as the user's side.
            boolean isLeft = replyBean.replyType==0;//"0"客服，"1"用户

            try {
                holder = (MyViewHolder) viewHolder;
            }catch (Exception e){
                e.printStackTrace();
            }

            // Both sides share one item view, and exactly one of them is shown. Setting both
            // visibilities on every bind stops a recycled holder from showing the other side's
            // earlier content.
            holder.leftLayout.setVisibility(isLeft?View.VISIBLE:View.GONE);
            holder.rightLayout.setVisibility(isLeft?View.GONE:View.VISIBLE);
            if (isLeft){//客服
                holder.csDescTv.setText(replyBean.content);
                holder.csReplyTimeTv.setText(replyBean.createTime);
            }else{//我
                holder.userDescTv.setText(replyBean.content);
                holder.userReplyTimeTv.setText(replyBean.createTime);
                if (userPhoto!=null) {
                    holder.userIv.setImageDrawable(userPhoto);
                }
            }
        }else{
            if (viewHolder instanceof FooterViewHolder){
                footerViewHolder = (FooterViewHolder) viewHolder;
                // The position is stored as the tag so onClick can read it back; with 3 replies
                // the footer is at position 3.
                footerViewHolder.evaluateTv.setTag(Integer.valueOf(position));
                footerViewHolder.evaluateTv.setOnClickListener(this);

            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With 3 replies, positions 0 to 2 are replies and position 3 equals list.size(), so it
        // becomes the footer.
        if (list==null || position==list.size()){
            return TYPE_FOOTTER;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so a null list still yields one footer-only row.
        return list!=null?list.size()+1:1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView customServiceIv,userIv;
        TextView csDescTv,userDescTv, csReplyTimeTv,userReplyTimeTv;
        RelativeLayout rightLayout,leftLayout;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            customServiceIv = itemView.findViewById(R.id.q_user_iv);
            userIv = itemView.findViewById(R.id.reply_user_iv);
            csDescTv = itemView.findViewById(R.id.handler_desc_tv);
            userDescTv = itemView.findViewById(R.id.reply_user_desc_tv);
            csReplyTimeTv = itemView.findViewById(R.id.handler_time_tv);
            userReplyTimeTv = itemView.findViewById(R.id.reply_user_time_tv);
            rightLayout = itemView.findViewById(R.id.reply_layout);
            leftLayout = itemView.findViewById(R.id.custom_layout);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder{

        TextView evaluateTv;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            evaluateTv = itemView.findViewById(R.id.evaluate_tv_layout);
        }
    }

    //点击事件的回调接口
    public interface OnItemClickListener{
        void onItemClick(View itemView, int position);
        void onItemLongClick(View itemView);
    }
    //为RecyclerView添加点击事件
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Stays 0 when the tag is missing or is not an Integer; the cast exception is logged.
        int position = 0;
        try {
            position =  (int) view.getTag();
        }catch (Exception e){
            e.printStackTrace();
        }
        // A click is forwarded only when a listener is set and the clicked view is the footer's
        // evaluate view.
        if (mOnItemClickListener!=null && view.getId()==R.id.evaluate_tv_layout){
            mOnItemClickListener.onItemClick(view, position);
        }
    }

    public void clearAll(){
        if (list!=null){
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void refershData(List<ReplyListBean> replyList) {
        if (list!=null){
            list.clear();
            // Replaces the contents in place. When the backing list is null nothing is stored, and
            // the notify redraws a footer-only list.
            list.addAll(replyList);
        }
        notifyDataSetChanged();
    }

    public void setUserPhoto(Drawable d) {
        // There is no notify here, so rows already on screen keep their old image until they are
        // bound again.
        userPhoto = d;
    }
}
