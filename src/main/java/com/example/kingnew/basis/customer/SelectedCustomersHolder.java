/*
 * A single static list shared by whichever screens assign and read it. It holds no copy and no
 * lock, and it stays null until something assigns it.
 */
package com.example.kingnew.basis.customer;

import com.example.kingnew.javabean.CustomerSimpleBean;

import java.util.List;

/**
 * 群发短信选择的收信人，在选择客户页与发短信页之间传递
 */
public class SelectedCustomersHolder {
    public static List<CustomerSimpleBean> selectedCustomers;
}
