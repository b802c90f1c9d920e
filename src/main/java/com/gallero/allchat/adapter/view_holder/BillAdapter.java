/*
 * Shows bills in a RecyclerView that mixes date header rows and single bill rows, all kept in one
 * list of BillBean. getItemViewType reads each bean's type to choose a layout, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills it from the bean's time item or bill
 * item. Header clicks go to an optional listener along with that header's time item.
 */
package com.gallero.allchat.adapter.view_holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallero.allchat.R;
import com.gallero.allchat.bean.bill.BillBean;
import com.gallero.allchat.bean.bill.BillItem;
import com.gallero.allchat.bean.bill.BillTimeItem;
import com.gallero.allchat.util.ArithUtils;
import com.gallero.allchat.util.GlideUtilNormal;
import com.gallero.allchat.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.BaseViewHolder> {

    /**
     * Backing list for every method: RecyclerView position i is always index i here, with headers
     * and bills interleaved in the order given.
     */
    private List<BillBean> data = new ArrayList<>();
    private Context context;
    private OnChooseDateClickListener onChooseDateClickListener;

    public BillAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy, so changes made through it do not show until the caller
     * notifies the adapter.
     */
    public List<BillBean> getData() {
        return data;
    }

    public void setOnChooseDateClickListener(OnChooseDateClickListener onChooseDateClickListener) {
        this.onChooseDateClickListener = onChooseDateClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_bill_header, parent, false);
                baseViewHolder = new HeaderViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_bill, parent, false);
                baseViewHolder = new BillViewHolder(view);
                break;
        }
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        final BillBean bill = data.get(position);
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder header = (HeaderViewHolder) holder;
            final BillTimeItem billTimeItem = bill.getBillTimeItem();
            if (billTimeItem != null) {
                header.tvDate.setText(billTimeItem.getTime());
                // Both totals are shown as absolute values, so a stored expenditure of -12.5 is
                // formatted from 12.5.
                String expenditure = ArithUtils.formatDoubleTostr(Math.abs(billTimeItem.getExpenditure()));
                String income = ArithUtils.formatDoubleTostr(Math.abs(billTimeItem.getIncome()));
                header.tvBrief.setText("支出￥" + expenditure + " 收入￥" + income);
            }
            // The listener is read when the click happens, so a listener set after binding still
            // works; billTimeItem may be null and is passed on unchanged.
            header.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChooseDateClickListener != null) {
                        onChooseDateClickListener.onChooseDate(billTimeItem);
                    }
                }
            });
        } else if (holder instanceof BillViewHolder) {
            final BillViewHolder billViewHolder = (BillViewHolder) holder;
            final BillItem billItem = bill.getBillItem();
            TextView tvMoney = billViewHolder.tvMoney;
            TextView tvTip = billViewHolder.tvTip;
            if (billItem != null) {
                billViewHolder.tvBrief.setText("" + billItem.getExplain());
                billViewHolder.tvDate.setText("" + billItem.getCreateTime());
                // A zero amount hides the money and shows a fixed blue tip; otherwise, non-empty
                // content is shown as a red tip next to the money. Each branch sets the visibility
                // of both views because recycled holders keep their last state.
                if (Math.abs(billItem.getAmount()) <= 0) {
                    tvMoney.setVisibility(View.GONE);
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setTextColor(context.getResources().getColor(R.color.app_main_blue));
                    tvTip.setText("提现成功");
                } else if (!TextUtils.isEmpty(billItem.getContent())) {
                    tvMoney.setVisibility(View.VISIBLE);
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setTextColor(context.getResources().getColor(R.color.colorRed));
                    tvTip.setText(billItem.getContent());
                } else {
                    tvTip.setVisibility(View.GONE);
                    tvMoney.setVisibility(View.VISIBLE);
                }
                // The source picks the avatar: 1 to 3 use fixed icons, 4 loads the item's avatar
                // with the default head image, and any other value falls back to the same icon as
                // source 2.
                switch (billItem.getSource()) {
                    case 1://充值
                        billViewHolder.rivAvatar.setImageResource(R.mipmap.icon_chongzhi);
                        break;
                    case 2://转账
                        billViewHolder.rivAvatar.setImageResource(R.mipmap.icon_zhuanzhang);
                        break;
                    case 3://红包
                        billViewHolder.rivAvatar.setImageResource(R.mipmap.icon_hongbao);
                        break;
                    case 4:
                        GlideUtilNormal.loadPicture(billItem.getAvatar(),
                                billViewHolder.rivAvatar, R.mipmap.icon_default_head);
                        break;
                    default:
                        billViewHolder.rivAvatar.setImageResource(R.mipmap.icon_zhuanzhang);
                        break;
                }
                // The sign comes from the type, not from the amount: types 1 and 3 add a plus and
                // type 2 a minus, so an amount of -8 with type 2 shows a minus followed by the
                // formatted 8; other types set no text.
                String amountStr = ArithUtils.formatDoubleTostr(Math.abs(billItem.getAmount()));
                switch (billItem.getType()) {
                    case 1://收入
                        tvMoney.setText("+" + amountStr);
                        break;
                    case 2://支出
                        tvMoney.setText("-" + amountStr);
                        break;
                    case 3:
                        tvMoney.setText("+" + amountStr);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        BillBean item = data.get(position);
        if (item.getType() == 1) {
            return 1;
        }
        return 2;
    }

    /**
     * The add, insert, remove and bulk methods redraw the whole list with notifyDataSetChanged.
     */
    public void addNotify(BillBean bill) {
        data.add(bill);
        notifyDataSetChanged();
    }

    public void insertNotify(int position, BillBean bill) {
        data.add(position, bill);
        notifyDataSetChanged();
    }

    /**
     * The parameter shadows the field, so this.data is the adapter's list and data is the caller's
     * list.
     */
    public void addAllNotify(List<BillBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void replaceNotify(int position, BillBean bill) {
        data.set(position, bill);
        notifyItemChanged(position);
    }

    public void removeNotify(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void replaceAllNotify(List<BillBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clearNotify() {
        this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * Changes the list without notifying, so the caller must notify the adapter or the row keeps
     * showing the old bean until it is bound again.
     */
    public void replace(int position, BillBean bill) {
        data.set(position, bill);
    }

    /**
     * Holder for one bill row; all view lookups happen once here, so binding only sets values.
     */
    static class BillViewHolder extends BaseViewHolder {
        TextView tvDate;
        TextView tvBrief;
        TextView tvMoney;
        TextView tvTip;
        RoundImageView rivAvatar;

        public BillViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvBrief = (TextView) itemView.findViewById(R.id.tv_brief);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            tvTip = (TextView) itemView.findViewById(R.id.tv_tip);
            rivAvatar = (RoundImageView) itemView.findViewById(R.id.riv_avatar);
        }
    }

    static class HeaderViewHolder extends BaseViewHolder {
        TextView tvDate;
        TextView tvBrief;
        LinearLayout llContainer;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvBrief = (TextView) itemView.findViewById(R.id.tv_brief);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }

    /**
     * Nested base holder; inside this class it shadows the package's top-level BaseViewHolder, so
     * both row holders extend this one.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback for header clicks; it receives the header's time item, which may be null.
     */
    public interface OnChooseDateClickListener {
        void onChooseDate(BillTimeItem timeItem);
    }
}
