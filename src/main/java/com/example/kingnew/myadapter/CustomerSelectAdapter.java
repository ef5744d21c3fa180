package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.ViewUtil;
import com.example.kingnew.util.format.NumberFormatUtil;
import com.example.kingnew.util.refresh.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.kingnew.zz.R;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

/**
 * 选择客户Adapter，按拼音首字母分组
 */
public class CustomerSelectAdapter extends BaseRecyclerAdapter<CustomerListBean> implements StickyHeaderAdapter {

    private char currentSection = '\u0000';
    private int sectionCount = 0;
    private List<String> sectionTitles = new ArrayList<>();
    private HashMap<String, Integer> sectionPositions = new HashMap<>();

    private boolean showCheckBox = false;
    private boolean offline = false;

    private List<CustomerSimpleBean> selectedCustomers = new ArrayList<>();
    private List<CustomerSimpleBean> currentCustomers;
    /** 导入客户时按客户 id 记录选中，其它用法为 null */
    private List<String> selectedIds;

    private Context context;
    private OnCustomerSelectListener listener;

    private int normalTextColor;
    private int themeColor;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder, position);
    }

    public CustomerSelectAdapter(Context context, boolean showCheckBox, boolean offline){
        this.context = context;
        this.showCheckBox = showCheckBox;
        this.offline = offline;
        normalTextColor = context.getResources().getColor(R.color.list_text_normal_color);
        themeColor = context.getResources().getColor(R.color.the_theme_color);
    }

    /**
     * 导入客户用：点击行回调 onItemClick，选中状态按客户 id 记录
     */
    public CustomerSelectAdapter(Context context){
        this(context, false, false);
        selectedIds = new ArrayList<>();
    }

    public void toggleSelected(String customerId){
        if(!selectedIds.remove(customerId)){
            selectedIds.add(customerId);
        }
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean selected){
        selectedIds.clear();
        if(selected){
            for (CustomerListBean item : dataList) {
                selectedIds.add(item.getCustomerId());
            }
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected(){
        return !dataList.isEmpty() && selectedIds.size() == dataList.size();
    }

    public List<String> getSelectedIds(){
        return selectedIds;
    }

    public void setOnItemViewClickListener(OnCustomerSelectListener listener){
        this.listener = listener;
    }

    public void setSelectedCustomers(List<CustomerSimpleBean> datas){
        currentCustomers = datas;
        if(!CollectionUtil.isEmpty(datas)) {
            for (CustomerSimpleBean item : datas) {
                if(!selectedCustomers.contains(item)){
                    selectedCustomers.add(item);
                }
            }
        }
    }

    public List<CustomerSimpleBean> getSelectedCustomers(){
        return selectedCustomers;
    }

    public int getSelectedCount(){
        if(selectedCustomers != null){
            return selectedCustomers.size();
        }
        return 0;
    }

    public int getCustomerCount(){
        if(currentCustomers != null){
            return currentCustomers.size();
        }
        return 0;
    }

    /**
     * 清楚已选客户*/
    public void clearSelected() {
        if(!CollectionUtil.isEmpty(currentCustomers)) {
            for (CustomerSimpleBean item : currentCustomers) {
                selectedCustomers.remove(item);
            }
            currentCustomers = new ArrayList<>();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if(offline){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_select_offline, parent, false);
        }else{
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_select, parent, false);
        }
        return new CustomerViewHolder(itemView);
    }

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final CustomerListBean item) {
        if(holder instanceof CustomerViewHolder){
            final CustomerViewHolder customerViewHolder = (CustomerViewHolder) holder;
                  final CustomerSimpleBean customer = new CustomerSimpleBean(item.getCustomerName(),
                        item.getCustomerId(), item.getAccount(), item.getScreenName());
            // 多选模式显示复选框
            if(selectedIds != null){
                customerViewHolder.selectBox.setVisibility(View.VISIBLE);
                customerViewHolder.selectBox.setChecked(selectedIds.contains(item.getCustomerId()));
            }else if(showCheckBox){
                customerViewHolder.selectBox.setVisibility(View.VISIBLE);
                customerViewHolder.selectBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        updateSelection(isChecked, customer);
                    }
                });
                if(selectedCustomers.contains(customer)){
                    customerViewHolder.selectBox.setChecked(true);
                }else{
                    customerViewHolder.selectBox.setChecked(false);
                }
            }else {
                customerViewHolder.selectBox.setVisibility(View.GONE);
            }

            customerViewHolder.userNameView.setText(item.getCustomerName());

            String screenName = item.getScreenName();
            if (ViewUtil.hasLsOrAm(screenName)) {
                customerViewHolder.phoneView.setVisibility(View.GONE);
            } else {
                customerViewHolder.phoneView.setVisibility(View.VISIBLE);
                customerViewHolder.phoneView.setText(screenName);
            }

            if( !TextUtils.isEmpty(item.getAccount())){
                double account = Double.parseDouble(item.getAccount());
                String accountText;
                if(account > 0){ // 欠款
                    accountText = "欠款：" + NumberFormatUtil.formatAmount(""+account) + " 元";
                    customerViewHolder.accountView.setTextColor(themeColor);
                }else{ // 余额
                    customerViewHolder.accountView.setTextColor(normalTextColor);
                    accountText = "余额：" + NumberFormatUtil.formatAmount(""+(-account)) + " 元";
                }
                customerViewHolder.accountView.setText(accountText);
            }else {
                customerViewHolder.accountView.setTextColor(normalTextColor);
                customerViewHolder.accountView.setText("");
            }
            customerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        if(showCheckBox){
                            customerViewHolder.selectBox.setChecked(!customerViewHolder.selectBox.isChecked());
                        }else {
                            listener.onItemClick(item);
                        }
                    }
                }
            });
        }
    }

    /**
     * 更新选择状态
     */
    private void updateSelection(boolean selected, CustomerSimpleBean customer){
        if(selected){
            if(!currentCustomers.contains(customer)) {
                currentCustomers.add(customer);
                selectedCustomers.add(customer);
            }
            listener.onSelectionChanged(true);
        }else{
            if(currentCustomers.contains(customer)) {
                currentCustomers.remove(customer);
                selectedCustomers.remove(customer);
            }
            listener.onSelectionChanged(false);
        }
    }

    @Override
    public long getHeaderId(int i){
        if(i>dataList.size()-1) {
            i = dataList.size()-1;
        }
        if(i<0) {
            return sectionCount;
        }
        String name;
        if(TextUtils.isEmpty(dataList.get(i).getCustomerNameSpell())){
            name ="#";
        }else {
            name = dataList.get(i).getCustomerNameSpell().substring(0, 1);
        }
        Pattern pattern = Pattern.compile("^[^a-zA-Z]");
        Matcher matcher = pattern.matcher(name);
        if(matcher.matches()){
            name ="#";
        }
        char firstChar = name.charAt(0);
        return firstChar;
    }

    // 创建section头item
    public HeaderViewHolder createHeaderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head,parent, false);
        return new HeaderViewHolder(view);
    }
    // headerView的数据填充
    public void bindHeader(HeaderViewHolder holder, int position) {
        String name;
        if(TextUtils.isEmpty(dataList.get(position).getCustomerNameSpell())){
            name = "#";
        }else {
            name = dataList.get(position).getCustomerNameSpell().substring(0, 1);
        }
        Pattern pattern = Pattern.compile("^[^a-zA-Z]");
        Matcher matcher = pattern.matcher(name);
        if(matcher.matches()){
            name ="#";
        }
        holder.titleView.setText(name);
    }

    @Override
    public void replaceAll(List<CustomerListBean> datas) {
        super.replaceAll(datas);
        sectionTitles = new ArrayList<>();
        sectionPositions = new HashMap<>();
        currentCustomers = new ArrayList<>();
        for(int i=0; i<datas.size(); i++){
            CustomerListBean item = datas.get(i);
            String title = item.getCustomerNameSpell();
            if(!TextUtils.isEmpty(title)){
                title = title.substring(0,1);
            }else {
                title = "#";
            }
            if(!sectionTitles.contains(title)){
                sectionTitles.add(title);
            }
            if(!sectionPositions.containsKey(title)){
                sectionPositions.put(title, i);
            }

            CustomerSimpleBean customer = new CustomerSimpleBean(item.getCustomerName(), item.getCustomerId(), item.getAccount(), item.getScreenName());
            if(selectedCustomers.contains(customer)){
                currentCustomers.add(customer);
            }
        }
    }

    public String[] getSectionTitles(){
        if(CollectionUtil.isEmpty(sectionTitles)){
            return null;
        }
        boolean replace = false;
        Pattern pattern = Pattern.compile("^[^a-zA-Z]");
        Iterator<String> iterator = sectionTitles.iterator();
        while(iterator.hasNext()) {
            String title = iterator.next();
            Matcher matcher = pattern.matcher(title);
            if(matcher.matches()){
                iterator.remove();
                replace = true;
            }
        }
        if(replace){
            sectionTitles.add("#");
        }
        String[] sections = new String[sectionTitles.size()];
        sectionTitles.toArray(sections);
        return sections;
    }

    public int getSectionPosition(char section){
        if(sectionPositions.containsKey(section+"")){
            return sectionPositions.get(section+"");
        }
        return -1;
    }

    class CustomerViewHolder extends RecyclerView.ViewHolder {

        TextView userNameView;
        TextView phoneView;
        TextView accountView;
        CheckBox selectBox;

        public CustomerViewHolder(View itemView){
            super(itemView);

            userNameView = (TextView) itemView.findViewById(R.id.user_name_tv);
            phoneView = (TextView) itemView.findViewById(R.id.phone_number_tv);
            accountView = (TextView) itemView.findViewById(R.id.account_tv);
            selectBox = (CheckBox) itemView.findViewById(R.id.select_cb);
        }
    }

    public interface OnCustomerSelectListener{
        void onItemClick(CustomerListBean item);
        void onSelectionChanged(boolean selected);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        HeaderViewHolder(View headerView) {
            super(headerView);
            titleView = (TextView) headerView.findViewById(R.id.title);
        }
    }
}
