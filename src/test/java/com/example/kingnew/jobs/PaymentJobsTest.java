/*
 * Drives the wallet, funds-account application, withdrawal and SMS screens through the simulated
 * phone, asserting toasts, dialog texts and which views are shown. The check-in reward comes from
 * the system property kingnew.server.attendBonus, which tests set before register and the After
 * method clears. Helpers build on one another: checkInAndWithdraw puts the reward in the wallet
 * and asks to withdraw, sendApplication fills and submits the application form, and
 * openAccountWithWalletMoney chains them with openFundsAccount to end on an opened account.
 * Amounts are chosen against the 10.00 withdrawal limit: 12 leaves 2 after withdrawing 10, and 5
 * stays below it.
 */
package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;

/** J85–J92: the funds account, scan collection, the wallet and SMS. */
public class PaymentJobsTest extends AppTestBase {

    @After
    public void clearSettings() {
        // Runs after every test, failed or not, so one test's reward never reaches the next.
        System.clearProperty("kingnew.server.attendBonus");
    }

    private void drawer(String item) {
        phone.tap("user_portrait_iv");
        phone.waitFor(500);
        phone.tap(item);
    }

    private View view(String id) {
        View root = phone.dialog() != null ? phone.dialog().getWindow().getDecorView() : phone.activity().getWindow().getDecorView();
        // Prefers an open dialog's tree and looks the id up by name in the app package
        // me.kingnew.zz.
        return root.findViewById(root.getResources().getIdentifier(id, "id", "me.kingnew.zz"));
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void assertToast(String toast) {
        // All toasts form the failure message, so a miss lists what was actually shown.
        assertTrue(phone.allToasts().toString(), phone.allToasts().contains(toast));
    }

    /** Checks in (the reward goes into the wallet) and asks to withdraw. */
    private void checkInAndWithdraw() {
        phone.tap("red_packet_iv");
        // The check-in adds the reward to the wallet; the cancel icon closes the reward dialog
        // before withdrawal.
        phone.tap("attend_btn");
        phone.tap("dialog_cancel_iv");
        phone.tap("withdrawal_btn");
    }

    /** The funds-account application form of a small shop, with the photos the camera takes, sent with the SMS code. */
    private void sendApplication(String number) {
        for (String photo : new String[]{"business_license_iv", "card_front_img", "card_back_img", "image1_iv", "image2_iv", "image3_iv", "image4_iv", "image5_iv"}) {
            phone.tap(photo);
            // Each photo slot opens a picker, and row 0 picks the first photo.
            phone.row("photo_grid", 0);
        }
        phone.type("cardholder_name_et", "王大明");
        phone.type("Idcard_number_et", "370181199001011237");
        phone.type("bank_name_et", "中国农业银行");
        phone.tap("bank_branch_area_et");
        // The branch area picker is confirmed with its preset choice, which becomes the branch
        // after the typed bank name.
        phone.tap("btn_confirm");
        phone.type("bankcard_number_et", "6228480000000000000");
        phone.type("shoujihao_et", number);
        phone.type("store_name_et", "丰收农资经营部章丘店");
        phone.tap("city_select_et");
        // City and district are confirmed with their preset choices; applyForTheFundsAccount
        // expects that area followed by the typed street.
        phone.tap("btn_confirm");
        phone.tap("district_select_et");
        phone.tap("btn_confirm");
        phone.type("street1_et", "明水街道汇泉路100号");
        phone.tap("yanzhengma_btn");
        // The code is read from the server after the request button sends it.
        phone.type("yanzhengma_et", phone.server().lastSms(number));
        phone.tap("apply_btn");
        phone.tap("common_dialog_ok");
    }

    /** A check-in puts 12 yuan into the wallet; the funds account is applied for and opened by this test's code; ends on the open account's page. */
    private void openAccountWithWalletMoney(String number) {
        // 12 is above the 10.00 limit, so withdrawWalletMoneyToTheBankCard can take 10 and leave
        // 2.
        System.setProperty("kingnew.server.attendBonus", "12");
        register(number, "abc12345");
        checkInAndWithdraw();
        // Dismissing the withdrawal dialog leads to the funds account screen.
        phone.tap("common_dialog_ok");
        phone.tap("rule_checkbox");
        phone.tap("balance_account_btn");
        sendApplication(number);
        openFundsAccount();
        phone.back();
        assertScreen("CapitalAccountActivity");
    }

    private void addCustomer(String name, String number) {
        phone.tap("客户管理");
        phone.tap("id_addcustomer");
        phone.type("user_name_tv", name);
        phone.type("telphone_tv", number);
        phone.tap("customersave");
    }

    /** From the customer's page, a new-goods SMS to the customer (signed 丰收农资 the first time). */
    private void sendSms() {
        phone.tap("send_msg_btn");
        phone.row("template_rv", 0);
        phone.tap("send_btn");
        // The signature dialog appears only while no signature is stored, so later sends skip it.
        if (phone.dialog() != null) {
            phone.type("sign_et", "丰收农资");
            phone.tap("button1");
        }
    }

    @Test
    public void applyForTheFundsAccount() {
        System.setProperty("kingnew.server.attendBonus", "12");
        register("13800000185", "abc12345");
        checkInAndWithdraw();
        phone.tap("common_dialog_ok");
        phone.tap("balance_account_btn");
        // The agreement checkbox is checked before anything else.
        assertToast("请先阅读并勾选服务协议");
        phone.tap("rule_checkbox");
        phone.tap("balance_account_btn");
        phone.tap("apply_btn");
        // An empty form is first rejected for the missing area.
        assertToast("请选择店铺所在地区");
        sendApplication("13800000185");
        assertTrue("the application is under review", view("ic_seal_review").isShown());
        assertEquals("中国农业银行营业部", text("bank_name_on_apply_tv"));
        assertEquals("山东省济南市章丘区明水街道明水街道汇泉路100号", text("store_area_on_apply_text"));
        assertFalse(view("apply_btn").isShown());
        for (String photo : new String[]{"image1_iv", "image2_iv", "image3_iv", "image4_iv", "image5_iv"}) {
            assertTrue(photo + " read back", view(photo).isShown());
        }
        phone.back();
        // After submission the entry button shows that the application is under review.
        assertEquals("申请开通资料审核中...", text("balance_account_btn"));
    }

    @Test
    public void theFundsAccountShowsNoTakingsUntilOpened() {
        System.setProperty("kingnew.server.attendBonus", "12");
        register("13800000186", "abc12345");
        checkInAndWithdraw();
        phone.tap("common_dialog_ok");
        assertScreen("CapitalAccountActivity");
        assertEquals("开通移动支付收款功能", text("balance_account_btn"));
        assertFalse("no statements before the account is opened", view("account_detail_btn").isShown());
        assertFalse("no takings before the account is opened", view("opened_ll").isShown());
    }

    @Test
    public void fundsAccountBalanceAndStatements() {
        openAccountWithWalletMoney("13800000196");
        assertTrue(view("opened_ll").isShown());
        assertEquals("0.00", text("cumulative_total_amount_tv"));
        // The 19-digit card number is shown in groups of four, the last group holding three.
        assertEquals("6228 4800 0000 0000 000", text("balance_account_tv"));
        phone.tap("account_detail_btn");
        assertScreen("AccountDetailActivity");
        assertTrue("no scan payment has come in", view("no_data_iv").isShown());
        phone.back();
        phone.tap("balance_account_ll");
        assertEquals("中国农业银行", text("bank_name_tv"));
    }

    @Test
    public void quickScanToCollectHasNoEntry() {
        register("13800000187", "abc12345");
        assertFalse(phone.describe().contains("快速扫码收款"));
        phone.tap("添加更多功能");
        // Neither the home screen nor the chooser dump lists the label.
        assertFalse("the code keeps quick scan-to-collect (1076) off the home grid", phone.describe().contains("快速扫码收款"));
    }

    @Test
    public void linkingReceiptsHasNoEntry() {
        register("13800000188", "abc12345");
        addCustomer("张三", "13700001111");
        phone.tap("收款");
        assertScreen("CustomerReturnaccountAddActivity");
        assertFalse("receipts are not collected through the funds account here", view("link_to_receipt_btn").isShown());
    }

    @Test
    public void walletAndWithdrawal() {
        System.setProperty("kingnew.server.attendBonus", "12");
        register("13800000189", "abc12345");
        checkInAndWithdraw();
        // The wallet refuses withdrawal until a funds account with a bank card exists.
        assertEquals("请开通扫码收款账户，绑定银行卡，零钱才可以提现到银行卡", text("common_dialog_content"));
        phone.tap("common_dialog_ok");
        assertScreen("CapitalAccountActivity");
        phone.back();
        // Back on the wallet, the balance equals the 12 set as the reward.
        assertEquals("12.00", text("account_num_tv"));
    }

    @Test
    public void withdrawWalletMoneyToTheBankCard() {
        openAccountWithWalletMoney("13800000197");
        phone.back();
        phone.tap("withdrawal_btn");
        // The bank name is followed by the card's last four digits.
        assertEquals("中国农业银行(0000)", text("bank_name_tv"));
        phone.type("withdrawal_amount", "10");
        phone.tap("withdrawal_btn");
        assertEquals("恭喜，提现操作成功！预计7个工作日内到账", text("common_dialog_content"));
        phone.tap("common_dialog_ok");
        phone.back();
        phone.tap("red_packet_iv");
        phone.tap("withdrawal_btn");
        // 12.00 − 10.00 leaves 2.00, below the limit, so the next withdrawal is refused.
        assertEquals("零钱包余额满 10.00 元可提现，您当前余额为 2.00 元", text("common_dialog_content"));
    }

    @Test
    public void buySmsCredits() {
        // The wallet holds 30, yet SMS credits are separate, so the first send still fails.
        System.setProperty("kingnew.server.attendBonus", "30");
        register("13800000190", "abc12345");
        phone.tap("red_packet_iv");
        phone.tap("attend_btn");
        phone.tap("dialog_cancel_iv");
        phone.back();
        addCustomer("张三", "13700001111");
        phone.tap("张三");
        sendSms();
        assertToast("短信条数不足，请充值");
        assertScreen("MessageChargeActivity");
        phone.tap("wx_ll");
        phone.tap("charge_btn");
        assertToast("微信未安装");
        // Row 5 of the charge options paid from the wallet asks for the login password; a wrong
        // one is refused, the right one stays on this screen.
        phone.row("charge_type_rv", 5);
        phone.tap("lq_ll");
        phone.tap("charge_btn");
        phone.type("et_password", "wrong123");
        phone.tap("positiveButton");
        assertToast("登录密码错误");
        phone.type("et_password", "abc12345");
        phone.tap("positiveButton");
        assertScreen("MessageChargeActivity");
    }

    @Test
    public void seeSmsHistory() {
        register("13800000191", "abc12345");
        giveSmsCredit(5);
        addCustomer("张三", "13700001111");
        phone.tap("张三");
        sendSms();
        assertToast("发送成功");
        phone.back();
        phone.back();
        drawer("shezhill");
        phone.tap("sms_history_tv");
        phone.row("msg_his_rv", 0);
        assertScreen("MessageDetailActivity");
        assertEquals("张三", text("receiver_tv"));
        // The first template, prefixed with the signature set in sendSms.
        assertEquals("【丰收农资】尊敬的客户，本店新到一批农资，欢迎前来选购。", text("content_tv"));
    }

    @Test
    public void configureAutomaticSmsAndSignature() {
        register("13800000192", "abc12345");
        drawer("shezhill");
        phone.tap("message_remind_tv");
        phone.tap("auto_send_after_goodsout_tb");
        phone.tap("auto_send_check_prompt_tb");
        phone.type("sign_et", "丰收");
        phone.tap("dialog_confirm_btn");
        // Two characters are refused; four are accepted.
        assertToast("签名不能少于4个字");
        phone.type("sign_et", "丰收农资");
        phone.tap("dialog_confirm_btn");
        assertToast("已开启");
        assertEquals("丰收农资", text("signtable"));
        phone.back();
        phone.tap("message_remind_tv");
        // Both switches keep their state after the screen is reopened.
        assertTrue(((android.widget.Checkable) view("auto_send_after_goodsout_tb")).isChecked());
        assertTrue(((android.widget.Checkable) view("auto_send_check_prompt_tb")).isChecked());
    }


    /** Money leaves the wallet only from the withdrawal limit on. */
    @Test
    public void withdrawalNeedsTheLimit() {
        System.setProperty("kingnew.server.attendBonus", "5");
        register("13800000194", "abc12345");
        checkInAndWithdraw();
        // 5.00 is below the 10.00 limit, so only the notice shows.
        assertEquals("零钱包余额满 10.00 元可提现，您当前余额为 5.00 元", text("common_dialog_content"));
    }

    /** Each SMS uses one credit; without credits nothing is sent and the app offers to buy more. */
    @Test
    public void smsQuotaAfterSending() {
        register("13800000195", "abc12345");
        giveSmsCredit(1);
        addCustomer("张三", "13700001111");
        phone.tap("张三");
        sendSms();
        assertToast("发送成功");
        // The one credit went on the first send, so this one is refused.
        sendSms();
        assertToast("短信条数不足，请充值");
        assertScreen("MessageChargeActivity");
    }
}
