/*
 * Drives the tool jobs: daily check-in with its reward and rankings, sharing a check-in, red
 * packets won by selling goods whose pesticide QR code was scanned, looking up agricultural
 * inputs, trace codes and barcode labels. The camera is fed through the kingnew.camera property:
 * showCamera draws a code with ZXing into a PNG file and points the property at it. Location,
 * red-packet amount and check-in bonus are set through properties as well, and clearSettings
 * removes all four after each test. printed captures System.out to read what reaches the printer,
 * and printBarcodeLabels decodes the label's bitmap to check the bars themselves.
 */
package com.example.kingnew.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.kingnew.util.refresh.BaseRecyclerAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

/** J93–J97: check-in and its rankings, sharing a check-in, red packets, looking up agricultural inputs and barcode labels. */
public class ToolJobsTest extends AppTestBase {

    /**
     * Thirty-two digits, the length the scanner requires of a trace code;
     * traceCodeOfScannedCodesAndEmptySearch drops the first digit to get the 31-digit case the app
     * warns about.
     */
    private static final String TRACE_CODE = "12345678901234567890123456789012";

    private String screen() {
        return phone.describe();
    }

    private View view(String id) {
        // Looks in the open dialog first and the current activity otherwise, then finds the id
        // with phone.find.
        View root = phone.dialog() != null ? phone.dialog().getWindow().getDecorView() : phone.activity().getWindow().getDecorView();
        return phone.find(root, id);
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String lastToast() {
        // Returns the newest toast; on an empty history get(-1) throws IndexOutOfBoundsException,
        // so callers use it only after a toast is expected.
        return phone.allToasts().get(phone.allToasts().size() - 1);
    }

    @After
    public void clearSettings() {
        for (String key : new String[]{"kingnew.camera", "kingnew.location", "kingnew.server.redPacket", "kingnew.server.attendBonus"}) {
            System.clearProperty(key);
        }
    }

    /** Holds a code (QR or bar code) printed on paper in front of the phone's camera and lets it look. */
    private void showCamera(String code, BarcodeFormat format) throws Exception {
        // Encodes the code 300 pixels wide, and 300 high for a QR code or 120 high for a bar code.
        BitMatrix bars = new MultiFormatWriter().encode(code, format, 300, format == BarcodeFormat.QR_CODE ? 300 : 120);
        // The image is 40 pixels larger each way, which leaves a white margin of 20 on every side,
        // the quiet zone decoders need around a code.
        BufferedImage paper = new BufferedImage(bars.getWidth() + 40, bars.getHeight() + 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < paper.getHeight(); y++) {
            for (int x = 0; x < paper.getWidth(); x++) {
                // A pixel is black only inside the margin where the matching BitMatrix bit is set;
                // for example, paper pixel (25, 30) reads bit (5, 10).
                boolean black = x >= 20 && y >= 20 && x - 20 < bars.getWidth() && y - 20 < bars.getHeight() && bars.get(x - 20, y - 20);
                paper.setRGB(x, y, black ? 0 : 0xFFFFFF);
            }
        }
        File picture = File.createTempFile("camera", ".png");
        picture.deleteOnExit();
        ImageIO.write(paper, "png", picture);
        // The phone picks the picture up through this property; the one-second wait gives the scan
        // screen time to read it.
        System.setProperty("kingnew.camera", picture.getPath());
        phone.waitFor(1000);
    }

    /** On the goods form: 肥料-氮肥, bags of 40 kg at 25, with its maker. */
    private void fillGoods(String name, String manufacturer) {
        phone.tap("categoryidll");
        phone.tap("manage_btn");
        phone.row("first_rv", 1);
        phone.tap("添加");
        phone.tap("manage_btn");
        phone.row("first_rv", 1);
        phone.row("second_rv", 0);
        phone.type("goodsname", name);
        phone.type("packingQuantity", "40");
        phone.type("salesGuidancePrice", "25");
        phone.type("manufacturer_et", manufacturer);
        // The saved toast is checked here, so a form that fails to save makes the test fail at
        // this step rather than later.
        phone.tap("goodsitemsave");
        assertEquals("保存成功", lastToast());
    }

    /** The setting places the phone in Guangzhou. */
    private void allowLocation() {
        // Comma-separated place names followed by two numeric fields; the red-packet tests set it
        // before they sell.
        System.setProperty("kingnew.location", "广东省,广州市,天河区,23.13,113.32");
    }

    /**
     * Sells 2 bags of the scanned pesticide to a new customer, cash: one bag picked from the list (10 bought first at 20),
     * then on the order screen one more found by scanning its QR code with the scan bar opened.
     */
    private void sellScanned(boolean buyFirst, boolean newCustomer) throws Exception {
        phone.tap("销售开单");
        phone.row("goodsitem_list_recyclerview", 0);
        phone.type("quantity_et", "1");
        phone.tap("confirm_btn");
        // With buyFirst, 10 bought at 20 and a new supplier are entered from the dialog after the
        // first confirm, before the sale goes on; later calls pass false because the stock already
        // exists.
        if (buyFirst) {
            phone.tap("btn_cancel");
            phone.type("price_et", "20");
            phone.type("quantity_et", "10");
            phone.tap("confirm_btn");
            phone.tap("addgoodsarrbtn");
            phone.tap("add_btn");
            phone.type("name_tv", "丰收农资");
            phone.type("contact_name", "王五");
            phone.type("telphone_tv", "13900000001");
            phone.tap("save_btn");
            phone.tap("save_btn");
            phone.tap("confirm_btn");
        }
        phone.tap("addgoodsarrbtn");
        // The first sale adds the buyer, and later sales pick that customer from row 0 of the
        // list.
        if (newCustomer) {
            phone.tap("id_addcustomer");
            phone.type("user_name_tv", "李四");
            phone.type("telphone_tv", "13900000002");
            phone.tap("customersave");
        } else {
            phone.row("customer_rv", 0);
        }
        // Opens the scan bar on the order screen, where the same QR code opens the goods' line for
        // one more bag.
        phone.tap("add_goods_by_scan");
        showCamera("http://www.icama.cn/s?c=" + TRACE_CODE, BarcodeFormat.QR_CODE);
        assertScreen("GoodsOutItemEditActivity");
        phone.type("quantity_et", "1");
        phone.tap("confirm_btn");
        phone.tap("addgoodsarrbtn");
        phone.row("billType_list", 1);
        // Saving the order is the step after which callers look for the red-packet dialog or the
        // no-campaign toast.
        phone.tap("goodsitemsave");
    }

    /**
     * Adds the goods a pesticide QR code names, from the 没有找到该商品 dialog of a purchase whose scan bar is opened: the form
     * holds the code in 追溯码, and once saved the picker searches the code and opens the new goods' line, which it
     * counts once confirmed.
     */
    private void addScannedGoods() throws Exception {
        phone.tap("添加更多功能");
        // The menu item's label has a space in it; after going back, the home screen shows 进货开单
        // without it.
        phone.tap("进货 开单");
        phone.back();
        phone.tap("进货开单");
        phone.tap("btn_show_scanbar");
        showCamera("http://www.icama.cn/s?c=" + TRACE_CODE, BarcodeFormat.QR_CODE);
        assertEquals("没有找到该商品，是否新增商品？", text("common_dialog_content"));
        phone.tap("common_dialog_ok");
        assertEquals("http://www.icama.cn/s?c=" + TRACE_CODE, text("qrcode_et"));
        fillGoods("吡虫啉", "红太阳");
        assertTrue(screen().contains("\"http://www.icama.cn/s?c=" + TRACE_CODE + "\""));
        // Waits for the picker's search on the saved code to open the new goods' line edit.
        phone.waitFor(1500);
        assertScreen("GoodsOutItemEditActivity");
        assertEquals("吡虫啉", text("title_tv"));
        phone.type("price_et", "20");
        phone.type("quantity_et", "6");
        phone.tap("confirm_btn");
        // Confirming 6 at 20 counts one selected item, the new goods.
        assertEquals("1", text("selected_item_count"));
        phone.back();
        phone.back();
    }

    @Test
    public void dailyCheckInWithRewardAndRankings() {
        // A bonus of 0.5 shows as 0.50 in the dialog, in the ranking row and in the balance.
        System.setProperty("kingnew.server.attendBonus", "0.5");
        register("13800230093", "abc12345");
        phone.tap("red_packet_iv");
        assertScreen("DailyAttendanceActivity");
        assertEquals("您已连续签到0天，累计签到0天", text("total_attend_tv"));
        phone.tap("attend_btn");
        assertTrue(screen().contains("签到成功"));
        assertEquals("0.50", text("dialog_attend_money_tv"));
        assertEquals("您已连续签到1天！", text("dialog_continous_attend_tv"));
        phone.tap("got_to_rank_btn");
        assertScreen("AttendRankingsActivity");
        assertEquals("我的排名：1", text("self_attend_rank_tv"));
        // A ranking row shows rank 1, the account's number, 1 and the bonus, joined by ' | '.
        assertTrue(screen().contains("row 0: 1 | 13800230093 | 1 | 0.50元"));
        phone.back();
        // After checking in, the button is disabled with its label changed, and both day totals
        // read 1.
        assertEquals("今日已签到", text("attend_btn"));
        assertFalse(view("attend_btn").isEnabled());
        assertEquals("您已连续签到1天，累计签到1天", text("total_attend_tv"));
        assertEquals("0.50", text("account_num_tv"));
    }

    /** A VIP store scrolled to the end of the first 100 ranked users gets the ones after them, once each. */
    @Test
    @SuppressWarnings("unchecked")
    public void theTotalRankingLoadsTheNextPageOnScroll() throws Exception {
        register("13800230098", "abc12345");
        // Adds 100 check-in rows for other user ids, 900001 to 900100, to the server state by
        // reflection on a private nested class; day is today's date, matching the day the test
        // checks in.
        Constructor<?> attend = Class.forName("stubs.server.MiscTables$Attend").getDeclaredConstructor();
        attend.setAccessible(true);
        for (int user = 1; user <= 100; user++) {
            Object row = attend.newInstance();
            setField(row, "userId", 900000L + user);
            setField(row, "day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            setField(row, "bonus", BigDecimal.ZERO);
            setField(row, "mac", "");
            ((List<Object>) serverState("misc.attends")).add(row);
        }
        openVip();
        phone.tap("red_packet_iv");
        phone.tap("attend_btn");
        phone.tap("got_to_rank_btn");
        ScrollView scroll = (ScrollView) view("scroll_view_with_recyler");
        // Scrolls to the content's measured bottom, sends a bare ACTION_UP event afterwards, then
        // waits a second for the next page to load.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        phone.waitFor(1000);
        RecyclerView ranks = (RecyclerView) view("total_rank_rv");
        // The 100 seeded rows plus this account's own check-in make 101; a higher count would mean
        // a page was loaded twice.
        assertEquals(101, ((BaseRecyclerAdapter<?>) ranks.getAdapter()).getDataCount());
    }

    @Test
    public void shareCheckInNeedsWeChat() {
        register("13800230094", "abc12345");
        phone.tap("red_packet_iv");
        phone.tap("attend_btn");
        phone.tap("share_to_circle_btn");
        // Without the sharing app installed, a toast is shown and the check-in screen stays open.
        assertEquals("微信未安装", lastToast());
        assertScreen("DailyAttendanceActivity");
    }

    @Test
    public void claimRedPacketAfterSaleWithScannedQrCode() throws Exception {
        allowLocation();
        // money_tv shows the amount as 2.5, as set, while the wallet text later formats it as
        // 2.50.
        System.setProperty("kingnew.server.redPacket", "2.5");
        register("13800230095", "abc12345");
        addScannedGoods();
        // The goods are added from a scan first so that the scanned code finds them in the sale;
        // buyFirst stocks them and newCustomer adds the buyer.
        sellScanned(true, true);
        assertScreen("ScanGetPackgetDialog");
        // The red-packet dialog names the maker typed in fillGoods.
        assertEquals("红太阳", text("name_tv"));
        phone.tap("open_iv");
        assertEquals("2.5", text("money_tv"));
        assertEquals("恭喜您获得红太阳的红包", text("name_new_tv"));
        phone.tap("close_iv");
        assertScreen("MainActivity");
        phone.tap("red_packet_iv");
        phone.tap("withdrawal_btn");
        // A balance of 2.50 is below the 10.00 needed, so withdrawal shows the threshold message.
        assertTrue(screen().contains("零钱包余额满 10.00 元可提现，您当前余额为 2.50 元"));
    }

    @Test
    public void redPacketOnlyOncePerCodeAndOnlyDuringACampaign() throws Exception {
        allowLocation();
        register("13800230096", "abc12345");
        addScannedGoods();
        sellScanned(true, true);
        // No red-packet property is set yet, so the first sale gets the no-campaign toast and
        // returns to the main screen.
        assertEquals("该二维码暂无红包活动", lastToast());
        assertScreen("MainActivity");
        System.setProperty("kingnew.server.redPacket", "1");
        sellScanned(false, false);
        phone.tap("open_iv");
        assertEquals("1.0", text("money_tv"));
        phone.back();
        // With the amount set to 1, the second sale wins 1.0, and a third sale with the same code
        // is refused again.
        sellScanned(false, false);
        assertEquals("该二维码暂无红包活动", lastToast());
        assertScreen("MainActivity");
    }

    @Test
    public void lookUpAndTraceAgriculturalInputs() throws Exception {
        register("13800230097", "abc12345");
        phone.tap("商品管理");
        phone.tap("add_goods_btn");
        phone.type("register_code_et", "PD20040001");
        fillGoods("吡虫啉", "江苏红太阳股份有限公司");
        phone.back();
        phone.tap("查农资");
        // Goods saved with registration code PD20040001 are found by searching its prefix, and the
        // detail shows the code, the name and the maker.
        phone.type("search_et", "PD2004");
        phone.tap("search_btn");
        phone.row("result_rv", 0);
        assertScreen("ChaMessageActivity");
        assertEquals("PD20040001", text("registry_tv"));
        assertEquals("吡虫啉", text("name_tv"));
        assertEquals("江苏红太阳股份有限公司", text("company_tv"));
        phone.back();
        phone.tap("title_right_radio");
        // The scanner opens from title_right_radio, and a bare 32-digit code opens the trace
        // details with the code after 商品.
        showCamera(TRACE_CODE, BarcodeFormat.QR_CODE);
        assertScreen("TraceDetailsActivity");
        assertEquals("商品 " + TRACE_CODE, text("details_content_tv"));
    }

    @Test
    public void traceCodeOfScannedCodesAndEmptySearch() throws Exception {
        register("13800230098", "abc12345");
        phone.tap("查农资");
        // Searching with an empty field is refused with a toast.
        phone.tap("search_btn");
        assertEquals("请输入产品名称或登记证号", lastToast());
        phone.tap("title_right_radio");
        // A QR code with only 31 digits fails the 32-digit check, so the app asks whether to
        // continue, and back dismisses that dialog.
        showCamera("http://www.icama.cn/s?c=" + TRACE_CODE.substring(1), BarcodeFormat.QR_CODE);
        assertEquals("该二维码不含32位追溯码，不符合农药二维码规范，是否继续访问？", text("common_dialog_content"));
        phone.back();
        // An EAN-13 bar code goes straight to the trace details.
        showCamera("6901234567892", BarcodeFormat.EAN_13);
        assertScreen("TraceDetailsActivity");
        assertEquals("商品 6901234567892", text("details_content_tv"));
        phone.back();
        // The full 32-digit QR code opens the trace details with the web view shown.
        showCamera("http://www.icama.cn/s?c=" + TRACE_CODE, BarcodeFormat.QR_CODE);
        assertScreen("TraceDetailsActivity");
        assertEquals(View.VISIBLE, view("details_web_view").getVisibility());
    }

    /** Registers, adds 吡虫啉 with this code through 商品管理 and opens 生成条码标签 (turned on in 添加更多功能). */
    private void openLabels(String number, String code) {
        // code is typed into barcode_name_et; labelNeedsAPrintableCode passes an empty one.
        register(number, "abc12345");
        phone.tap("商品管理");
        phone.tap("add_goods_btn");
        phone.type("barcode_name_et", code);
        fillGoods("吡虫啉", "红太阳");
        phone.back();
        phone.tap("添加更多功能");
        // The menu item carries a space in its label, while the home tile tapped after going back
        // has none.
        phone.tap("生成条 码标签");
        phone.back();
        phone.tap("生成条码标签");
        assertScreen("GenerateBarcodeActivity");
    }

    private String printed(Runnable action) throws Exception {
        // Swaps System.out for a UTF-8 buffer while action runs and restores it in finally even if
        // action throws, then returns what was written in the same charset.
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream paper = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(paper, true, "UTF-8"));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return paper.toString("UTF-8");
    }

    @Test
    public void printBarcodeLabels() throws Exception {
        openLabels("13800230099", "6901234567892");
        phone.row("goods_lv", 0);
        assertEquals("吡虫啉", text("goods_name_tv"));
        assertEquals("售价：25.00 元", text("price_tv"));
        assertEquals("6901234567892", text("barcode_tv"));
        // Reads the label image's pixels and decodes them with ZXing, so the bars themselves must
        // encode the code as CODE_128, not only the text printed under them.
        Bitmap bars = ((BitmapDrawable) ((ImageView) view("barcode_iv")).getDrawable()).getBitmap();
        int[] pixels = new int[bars.getWidth() * bars.getHeight()];
        bars.getPixels(pixels, 0, bars.getWidth(), 0, 0, bars.getWidth(), bars.getHeight());
        Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bars.getWidth(), bars.getHeight(), pixels))));
        assertEquals(BarcodeFormat.CODE_128, read.getBarcodeFormat());
        assertEquals("6901234567892", read.getText());
        phone.type("copies_et", "2");
        phone.tap("print_btn");
        // Printing with no printer connected shows a toast; the first unbonded device is then
        // connected before printing again.
        assertEquals("未连接蓝牙打印机", lastToast());
        phone.row("unbondDevices", 0);
        phone.back();
        String paper = printed(() -> phone.tap("print_btn"));
        assertEquals("已发送到打印机", lastToast());
        // Two copies print the name and the code twice each; split with limit -1 keeps trailing
        // empty pieces, so the count of pieces minus one counts the matches, for example
        // 'a吡虫啉b吡虫啉' splits into 3 pieces.
        assertEquals(2, paper.split("吡虫啉", -1).length - 1);
        assertEquals(2, paper.split("6901234567892", -1).length - 1);
    }

    @Test
    public void labelNeedsAPrintableCode() {
        openLabels("13800230100", "");
        phone.row("goods_lv", 0);
        // Choosing goods with no code raises a toast, and no print button appears on the screen.
        assertEquals("该商品没有条码，请先在商品资料中填写条码", lastToast());
        assertFalse(screen().contains("print_btn"));
    }
}
