package com.example.kingnew.network.apiInterface;

/**
 * Called when the goods item has been saved and synced.
 */
public interface goodsItemHanderCallBack {

    void goodsItemHanderOK();
}
