/*
 * Lists the third-level categories under one second-level category. When actions are enabled, each
 * row lets the user add that category to the store's own category tree, or remove it, through the
 * goodscategory service. The constructor takes current's children as rows and finds
 * parentCategory, the entry of categoryList with the same name and description. categoryList is
 * the tree that isCategorySelected reads and the button tasks change in place, and rows are
 * matched to it by name plus description, not by id. A button click disables the button and runs
 * the request on an ActivityAsyncTask; afterwards the button is enabled again, and either the
 * error is shown or addListener is told and the row is rebound.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.util.ActivityAsyncTask;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import me.kingnew.zz.R;

import org.json.JSONObject;

public class SecondCategoriesAdapter extends RecyclerView.Adapter{

    /**
     * One row per entry; its size is the item count.
     */
    private List<ThridCategories> subCategories;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The entry of categories whose name and description match current, or null when none does; if
     * several match, the loop keeps the last one.
     */
    private SecondCategories parentCategory;
    /**
     * The store's category tree; add and delete results are written into it, so the next bind and
     * isCategorySelected see them.
     */
    private List<SecondCategories> categories;
    public OnCategoryAddedListener addListener;
    public OnCategoryClickListener clickListener;
    /**
     * True shows the add/cancel button on each row; false hides it and makes the whole row
     * clickable instead.
     */
    private boolean showActions;
    /**
     * Written by the background requests and read, then reset to "", in onPostExecute; a non-empty
     * value marks the click as failed.
     */
    private String errorMessage;

    public SecondCategoriesAdapter(Context context, SecondCategories current, List<SecondCategories> categoryList, boolean addable, OnCategoryAddedListener addListener, OnCategoryClickListener click) {
        this.context = context;
        // current must not be null, and when its id is "0" its child list must support
        // Iterator.remove.
        subCategories = current.getSubCategorys();

        //分类id为"0"时去除id为"1"的子分类
        if (current.getCategoryId().equals("0"))
            for (Iterator<ThridCategories> itr = subCategories.iterator() ; itr.hasNext();) {
                ThridCategories t = itr.next();
                if (t.getCategoryId().equals("1")) {
                    itr.remove();
                }
            }
        categories = categoryList;

        if (categoryList != null && categoryList.size() > 0) {
            for (SecondCategories c : categoryList) {
                // Entries are compared with equals on name and description, so those must be
                // non-null.
                if (c.getName().equals(current.getName()) && c.getDescription().equals(current.getDescription())) {
                    parentCategory = c;
                }
            }
        }
        this.showActions = addable;
        this.addListener = addListener;
        this.clickListener = click;

        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getItemCount() {
        return this.subCategories.size();
    }

    /**
     * Returns true when any child of any entry in categories has the same name and description as
     * category, meaning the store already has it; a null category gives false, and categories must
     * not be null.
     */
    private boolean isCategorySelected(ThridCategories category) {
        boolean result = false;
        if (category != null) {
            for (SecondCategories secondCategory : categories) {
                if (secondCategory != null && secondCategory.getSubCategorys() != null && secondCategory.getSubCategorys().size() > 0) {
                    for (ThridCategories thridCategory : secondCategory.getSubCategorys()) {
                        if (category.getName().equals(thridCategory.getName()) && category.getDescription().equals(thridCategory.getDescription())) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Selected rows show 取消 in gray so a tap removes the category; the others show 添加 in the theme
     * colour so a tap adds it.
     */
    private void updateButton(boolean isSelected, Button button) {
        if (isSelected) {
            button.setText("取消");
            button.setTextColor(context.getResources().getColor(R.color.list_text_gray_color));
            button.setBackgroundResource(R.drawable.select_btn_unselected);
        } else {
            button.setText("添加");
            button.setTextColor(context.getResources().getColor(R.color.the_theme_color));
            button.setBackgroundResource(R.drawable.select_btn_selected);
        }

    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_category_secondlist, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * 绑定holder
     *
     * @param holder
     * @param position
     */

    public void bindViewHolder(final MyViewHolder holder,  final int position) {
        SecondCategories parent = parentCategory;
        final ThridCategories current = subCategories.get(position);
        // Looks up the tree entry matching parentCategory again on each bind and falls back to
        // parentCategory itself, so changes made by earlier clicks are used.
        final SecondCategories category = parent != null && this.categories != null && this.categories.size() > 0 ?
                this.categories.stream().filter(x -> x.getName().equals(parentCategory.getName())
                        && x.getDescription().equals(parentCategory.getDescription())).findFirst().orElse(parent)
                : parent;
        // Uses the tree's child with the same name and description when there is one, otherwise
        // the row's own entry.
        final ThridCategories item = category != null && category.getSubCategorys() != null ? category.getSubCategorys().stream().filter(x -> x.getName().equals(current.getName())
                && x.getDescription().equals(current.getDescription())).findFirst().orElse(current) : current;

        holder.tv.setText(item.getDescription());

        if (this.showActions) {
            // Captured at bind time, so the handler acts on this value; the rebind after success
            // in onPostExecute refreshes it before the next tap.
            final boolean selected = isCategorySelected(item);
            updateButton(selected, holder.btn);

            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stays disabled until onPostExecute, so repeated taps cannot start a second
                    // request for the row.
                    view.setEnabled(false);
                    new ActivityAsyncTask(context) {
                        @Override
                        protected Object doInBackground(Object[] params) {
                            return runInBackground(params);
                        }

                        protected String runInBackground(Object... objects) {
                            if (selected) {
                                // The delete is sent for the tree's child, found again by name and
                                // description, because the request uses that entry's category id.
                                ThridCategories c = category != null && category.getSubCategorys() != null ? category.getSubCategorys().stream().filter(x -> x.getName().equals(item.getName())
                                        && x.getDescription().equals(item.getDescription())).findFirst().orElse(null) : null;
                                // The child leaves the local tree only when requestDeleteCategory
                                // returns true.
                                if ((c != null) && requestDeleteCategory(c)) {
                                    category.getSubCategorys().remove(c);
                                }
                            } else {
                                JSONObject res = requestAddCategory(parentCategory, item);
                                // Gson maps the service's JSON reply onto a ThridCategories, which
                                // is added to every tree entry matching parentCategory; a null
                                // reply or a null categories list records 添加失败 instead.
                                ThridCategories tcategory = res != null ? new Gson().fromJson(res.toString(), ThridCategories.class) : null;
                                if ((tcategory != null) && (categories != null)) {
                                    for (int index = 0; index < categories.size(); index++) {
                                        SecondCategories s = categories.get(index);
                                        if (s.getName().equals(parentCategory.getName()) && s.getDescription().equals(parentCategory.getDescription())) {
                                            s.getSubCategorys().add(tcategory);
                                        }
                                    }
                                    //添加成功
                                } else {
                                    errorMessage = "添加失败";
                                }
                            }
                            // The return value is unused; the result reaches onPostExecute through
                            // errorMessage and the changed tree.
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            // The view is re-enabled here whether the request failed or not.
                            holder.btn.setEnabled(true);
                            // An empty message counts as success: addListener is told, and the
                            // rebind redraws the button from the changed tree.
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ErrorMessages.showToastOnContext(SecondCategoriesAdapter.this.context, errorMessage);
                                errorMessage = "";
                            } else {
                                // addListener must not be null whenever showActions is true.
                                addListener.onItemAdded(position);
                                //更新按钮状态
                                SecondCategoriesAdapter.this.notifyItemChanged(position);
                            }
                        }
                    }.execute();

                }
            });
        } else {
            // Without actions, a tap on the row reports the position captured at bind time.
            holder.btn.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null)
                        clickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Adds current under parent's id, using the row's name as both name and code, and returns the
     * service reply parsed as JSON; a null argument gives null, and any exception gives null and
     * sets errorMessage.
     */
    private JSONObject requestAddCategory(SecondCategories parent, ThridCategories current) {
        if (parent != null && current != null) {
            try {
                JSONObject parameters = new JSONObject();
                parameters.put("groupId", AppState.groupId);
                parameters.put("parentCategoryId", parent.getCategoryId());
                parameters.put("name", current.getName());
                parameters.put("code", current.getName());
                parameters.put("description", current.getDescription());
                parameters.put("serviceContext", "{}");
                String res = AppState.apiClient.invoke("goodscategory", "add-category", parameters).toString();

                JSONObject jObject = new JSONObject(res);
                return jObject;
            } catch (Exception e) {
                errorMessage = "添加失败";
            }
        }
        return null;
    }
        /**
         * Deletes category on the service by its id; true means the deletion is confirmed.
         */
        private boolean requestDeleteCategory(ThridCategories category){
        if (category != null) {
            try {
                JSONObject parameters = new JSONObject();
                parameters.put("groupId", AppState.groupId);
                parameters.put("categoryId", category.getCategoryId());
                AppState.apiClient.invoke("goodscategory", "delete-category-with-app", parameters).toString();
                // A normal return from invoke yields false, so true can come only from the
                // exception path below.
                return false;
            } catch (Exception e) {
                // "empty" 表示删除成功
                if ("empty".equals(e.getMessage())) {
                    return true;
                } else {
                    // Any other exception message becomes user-facing text that onPostExecute
                    // shows.
                    errorMessage = ErrorMessages.getErrorMessage(e.getMessage(),context);
                }
            }
        }
        return false;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemViewHolder, so the cast holds.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        bindViewHolder(myViewHolder,position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.item_text_addcropcategory_list)
        TextView tv;
        @Bind(R.id.addcategory_or_cancel)
        Button btn;//取消或添加
        View itemView;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.itemView = itemView;
        }
    }


    /**
     * 添加按钮点击事件
     */
    public interface OnCategoryAddedListener {
        /**
         * Called after an add or delete ends with an empty errorMessage, with the position the row
         * had when it was bound.
         */
        void onItemAdded(int position);
    }

    public interface OnCategoryClickListener {
        /**
         * Called on a row tap, which is wired only when actions are hidden.
         */
        void onItemClick(int position);
    }

}
