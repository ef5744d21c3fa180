/*
 * Lists records held as string-keyed maps under sticky date headers. setData and appendData
 * flatten the items of each StocktakeGroup into the base adapter's dataList. convert fills a row
 * from the keys totalAmount, Name, orderDate, show_pic and goodsInfo. The StickyHeaderAdapter
 * methods group rows by their "date" value: getHeaderId gives consecutive rows with equal dates
 * one id, and bindHeaderViewHolder writes the date of the row it is given into the header title.
 * dateGroupCount and lastDate are scratch state that every getHeaderId call rewrites.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.kingnew.zz.R;

public class DetailAdapter extends BaseRecyclerAdapter<Map<String, Object>> implements StickyHeaderAdapter {


    /**
     * Header counter that getHeaderId recounts from the first row for each position it is asked
     * for, so its values do not depend on the order of those queries.
     */
    private int dateGroupCount;
    /**
     * Date of the group that getHeaderId counted most recently. Each call resets it to null.
     */
    private String lastDate;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set on all four texts of a row whose picture is the yichexiao drawable.
     */
    private int titleColor;
    /**
     * Set on the texts of any other row that has a show_pic entry. infoTv gets infoColor instead.
     */
    private int normalColor;
    private int infoColor;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return this.createHeaderViewHolder(viewGroup);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateHeaderViewHolder only creates HeaderViewHolder instances.
        // i is the row position whose date the header shows.
        bindHeaderViewHolder((HeaderViewHolder)viewHolder,i);
    }

    public DetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        titleColor = context.getResources().getColor(R.color.list_text_gray_color);
        normalColor = context.getResources().getColor(R.color.list_text_normal_color);
        // A fixed opaque ARGB color literal used for the goods info line.
        infoColor = 0xFF999999;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.activity_goodsoutliststyle, parent, false));
    }

    /**
     * A null map leaves the row as last bound. A missing key leaves that view's text and color as
     * they were, so a recycled holder can still show an earlier row's values for it.
     */
    public void convert(RecyclerView.ViewHolder holder,int position,Map<String,Object> dataMap){
        if(null!=dataMap){
            MyViewHolder myViewHolder = (MyViewHolder) holder;

            if(dataMap.containsKey("totalAmount")){
                // Values are shown with toString, so a key present with a null value would throw.
                // Only goodsInfo is checked for null below.
                myViewHolder.totalAmountTv.setText(dataMap.get("totalAmount").toString());
            }
            if(dataMap.containsKey("Name")){
                myViewHolder.nameTv.setText(dataMap.get("Name").toString());
            }
            if(dataMap.containsKey("orderDate")){
                myViewHolder.orderDateTv.setText(dataMap.get("orderDate").toString());
            }

            if(dataMap.containsKey("show_pic")){
                // show_pic must hold an Integer drawable id, or the unboxing cast fails.
                myViewHolder.picIv.setImageResource((int) dataMap.get("show_pic"));
                if ((int) dataMap.get("show_pic") == R.drawable.yichexiao){
                    myViewHolder.totalAmountTv.setTextColor(titleColor);
                    myViewHolder.nameTv.setTextColor(titleColor);
                    myViewHolder.orderDateTv.setTextColor(titleColor);
                    myViewHolder.infoTv.setTextColor(titleColor);
                }else {
                    myViewHolder.totalAmountTv.setTextColor(normalColor);
                    myViewHolder.nameTv.setTextColor(normalColor);
                    myViewHolder.orderDateTv.setTextColor(normalColor);
                    myViewHolder.infoTv.setTextColor(infoColor);
                }
            }
            // Unlike the other keys, info restarts as empty on every bind, so it never carries
            // over from a recycled row.
            String info = "";
            if(dataMap.containsKey("goodsInfo")){
                info = dataMap.get("goodsInfo")!=null?dataMap.get("goodsInfo").toString():"";
            }
            myViewHolder.infoTv.setText(info);
            // Exactly one of the info line and the order date is visible. An empty or absent
            // goodsInfo shows the date; otherwise the info replaces it.
            if (TextUtils.isEmpty(info)){
                myViewHolder.infoTv.setVisibility(View.GONE);
                myViewHolder.orderDateTv.setVisibility(View.VISIBLE);
            }else {
                myViewHolder.infoTv.setVisibility(View.VISIBLE);
                myViewHolder.orderDateTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty list keeps the current rows instead of clearing them. Example: groups
     * holding 2 and 3 items become one list of 5 rows in group order, which replaces the old rows.
     */
    public void setData(List<StocktakeGroup> groups){

        if (groups!=null && groups.size()>0){
            List<Map<String, Object>> tmp = new ArrayList<>();
            for (StocktakeGroup group : groups) {
                tmp.addAll(group.getItems());
            }
            this.replaceAll(tmp);
        }
    }

    /**
     * Flattens the groups in the same way as setData, but adds the rows after the existing ones. A
     * null or empty list adds nothing.
     */
    public void appendData(List<StocktakeGroup> groups){

        if (groups!=null && groups.size()>0){
            List<Map<String, Object>> tmp = new ArrayList<>();
            for (StocktakeGroup group : groups) {
                tmp.addAll(group.getItems());
            }
            super.addAll(tmp);
        }
    }

    @Override
    public void replaceAll(List<Map<String, Object>> newData) {
        super.replaceAll(newData);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.totalAmount)
        TextView totalAmountTv;
        @Bind(R.id.item_subtitle_id)
        TextView orderDateTv;
        @Bind(R.id.item_title_id)
        TextView nameTv;
        @Bind(R.id.goods_item_info)
        TextView infoTv;
        @Bind(R.id.show_pic)
        ImageView picIv;
        @Bind(R.id.divider)
        View divider;
        /**
         * This field shadows the inherited itemView. The constructor sets it to the same view.
         */
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            itemView = view;
            // The divider is shown once when the holder is created, and convert never changes it.
            divider.setVisibility(View.VISIBLE);

        }
    }

    // Header id grows by one each time the "date" value differs from the previous one
    @Override
    public long getHeaderId(int pos) {
        // Returns -1 for a negative position or empty data. A position past the end gets the id of
        // the last row.
        long noHeaderId = -1L;

        if (pos<0||CollectionUtil.isEmpty(dataList)) return noHeaderId;
        if (pos>dataList.size()-1) pos=dataList.size()-1;
        try{
            // Both values restart on every call, so the result depends only on the rows before
            // pos.
            dateGroupCount=0;
            lastDate=null;
            // Rows before pos are scanned in order. A row with a missing or null date is skipped
            // and does not split a group. Example: for dates X, X, Y, Y, row 0 gets 1, row 1 gets
            // 1 and row 2 gets 2. For pos 3 the loop counts X and then Y (2, lastDate Y), and row
            // 3 equals Y, so 2 is returned.
            for (int i=0;i<pos;i++){
                Map<String,Object> prev=dataList.get(i);
                if (prev!=null&&prev.containsKey("date")&&prev.get("date")!=null){
                    String d=prev.get("date").toString();
                    if (!d.equals(lastDate)){
                        lastDate=d;
                        dateGroupCount++;
                    }
                }
            }
            Map<String,Object> item=dataList.get(pos);
            // A row without a date key takes the id of the group before it, or 0 when no earlier
            // row has a date. A date key with a null value throws in toString, and the catch
            // returns the same count.
            if (item!=null&&item.containsKey("date")){
                StringBuilder dateReal=new StringBuilder();
                dateReal.append(item.get("date").toString());
                if (dateReal.toString().equals(this.lastDate)){
                    return dateGroupCount;
                }else {
                    lastDate=dateReal.toString();
                    dateGroupCount++;
                    return dateGroupCount;
                }

            }else {
                return dateGroupCount;
            }
        }catch (Exception e){
            return dateGroupCount;
        }
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Inflates with the adapter's stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new HeaderViewHolder(view);
    }

    public void bindHeaderViewHolder(HeaderViewHolder viewholder, int position) {
        // A null list, a position at or past the end, or a row without a date leaves the header
        // text unchanged.
        if(null!=dataList&&dataList.size()>position){
            Map<String,Object> data = dataList.get(position);
            if(data.containsKey("date")){
                viewholder.titleTv.setText(data.get("date").toString());
            }
        }
    }

    /**
     * Static, so it holds no reference to the adapter. Its title view is looked up by id instead
     * of through ButterKnife.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title);
        }

    }
}
