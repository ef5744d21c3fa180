/*
 * Lets the user pick a province, city and district on three linked wheels and returns the chosen
 * names and region ids to the caller. On create, loadCityDatabase refills the wheelcity table in
 * the private kingnewTest database from the citydata.csv asset when its row count differs from
 * DB_VERSION_MARKER. It then reads the level-1 rows into the province arrays and groups the lower
 * rows into bean maps keyed by parent id. Turning a wheel runs onProvinceChanged or onCityChanged,
 * which rebuild the lower wheels' names and position-to-id maps. Names and ids passed in the
 * launch intent preselect each wheel the first time it is filled.
 */
package com.example.kingnew.util.timearea;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.LocalProvinceInfoBean;
import com.example.kingnew.util.CollectionUtil;
import com.example.kingnew.util.common.NumberFormatUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.kingnew.zz.R;

public class CitySelect extends BaseActivity {
    /**
     * Intent that started the screen; it is read for the preset names and ids and for the town
     * extras copied into the result.
     */
    private Intent launchIntent;

    /**
     * loadCityDatabase compares this with the wheelcity row count on every launch. If citydata.csv
     * changes, this must equal its new data-row count, or the table is deleted and reimported on
     * every open.
     */
    public static final int DB_VERSION_MARKER = 47245;//wheelcity 表应有的记录数，不一致时重新导入

    /**
     * 当前省的名称
     */
    protected String currentProvince;

    protected String currentCity;
    protected String currentDistrict = "";
    /**
     * 省的名字
     */
    protected String[] provinceNames;
    protected String[] cityNames;
    protected String[] districtNames;
    protected int provinceId;
    protected int cityId;
    protected int districtId;
    /**
     * Maps a province wheel position to its region id, filled in cursor order by loadCityDatabase;
     * cityIdByIndex and districtIdByIndex do the same for the city and district wheels and are
     * rewritten whenever the wheel above changes.
     */
    protected Map<Integer, Integer> provinceIdByIndex = new HashMap<>();
    protected Map<Integer, Integer> cityIdByIndex = new HashMap<>();
    protected Map<Integer, Integer> districtIdByIndex = new HashMap<>();

    /**
     * Filled in onProvinceChanged with each city's district list as held by the city bean; the
     * district wheel itself is built from districtBeansByCityId instead.
     */
    protected Map<Integer, List<LocalProvinceInfoBean.CityInfoListBean.DistrictInfoListBean>> districtsByCityId = new HashMap<>();


    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;


    /**
     * Built by loadCityDatabase: provinces by region id, and city and district beans grouped under
     * their parent's region id in the order the query returns them.
     */
    private Map<Integer, LocalProvinceInfoBean> provinceBeans = new HashMap<>();
    private Map<Integer, List<LocalProvinceInfoBean.CityInfoListBean>> cityBeansByProvinceId = new HashMap<>();
    private Map<Integer, List<LocalProvinceInfoBean.CityInfoListBean.DistrictInfoListBean>> districtBeansByCityId = new HashMap<>();

    /**
     * True until the launch intent's city preset has been applied, so later province changes start
     * the city wheel at its first entry instead of re-applying the preset; districtInitPending
     * does the same for districts.
     */
    private boolean cityInitPending = true;
    private boolean districtInitPending = true;

    private OnWheelChangedListener wheelChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // onProvinceChanged reads the wheel's current item itself; provinceId is then set
            // again from the new position through the same map.
            if (wheel == provinceWheel) {
                onProvinceChanged();
                provinceId = provinceIdByIndex.get(newValue);
            } else if (wheel == cityWheel) {
                onCityChanged();
                cityId = cityIdByIndex.get(newValue);
            } else if (wheel == districtWheel) {
                // A district change touches only the district fields, since no wheel sits below
                // it.
                currentDistrict = districtNames[newValue];
                districtId = districtIdByIndex.get(newValue);
            }
        }

    };

    /**
     * Called last in onCreate, after setupProvinceWheel has positioned the wheels, so those
     * initial setCurrentItem calls reach no listener registered here.
     */
    private void bindListeners() {
        provinceWheel.addChangingListener(wheelChangeListener);
        cityWheel.addChangingListener(wheelChangeListener);
        districtWheel.addChangingListener(wheelChangeListener);
        Button confirmButton = (Button) findViewById(R.id.btn_confirm);
        Button backButton = (Button) findViewById(R.id.btn_back);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Tapping the title area closes the screen just like the back button.
        RelativeLayout topGroup = (RelativeLayout) findViewById(R.id.lltitle);
        topGroup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        switch (btnId) {
            case R.id.btn_confirm:
                // result joins the three names before an empty city or district is replaced by
                // "_"; e.g. a province P with no cities gives result "P" but CurrentCityName "_"
                // and city id 0.
                Intent intent = new Intent();
                intent.putExtra("result", currentProvince + currentCity + currentDistrict);
                intent.putExtra("CurrentProviceName", currentProvince);
                intent.putExtra("CurrentProviceNameId", provinceId);
                if (currentCity.equals("")) {
                    currentCity = "_";
                }
                intent.putExtra("CurrentCityName", currentCity);
                intent.putExtra("CurrentCityNameId", cityId);
                if (currentDistrict.equals("")) {
                    currentDistrict = "_";
                }
                intent.putExtra("CurrentDistrictName", currentDistrict);
                intent.putExtra("CurrentDistrictId", districtId);

                // The town name and id are not chosen on this screen; when present they are copied
                // unchanged from the launch intent.
                if (launchIntent.hasExtra("CurrentZhenName")) {
                    intent.putExtra("CurrentZhenName", launchIntent.getStringExtra("CurrentZhenName"));
                }
                if (launchIntent.hasExtra("CurrentZhenNameId")) {
                    intent.putExtra("CurrentZhenNameId", launchIntent.getIntExtra("CurrentZhenNameId", 0));
                }
                setResult(RESULT_OK, intent);
                // onBackPressed here only finishes without animation, so the result set above
                // reaches the caller.
                onBackPressed();
                break;
            case R.id.btn_back://点击返回键
            case R.id.lltitle://点击顶部区域
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. launchIntent is read by both later steps, and loadCityDatabase must fill
        // provinceNames and the id maps before setupProvinceWheel indexes them.
        super.setContentView(R.layout.activity_cityselect);

        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);

        launchIntent = getIntent();

        loadCityDatabase();

        setupProvinceWheel();

        bindListeners();
    }

    @Override
    protected void initStatusBar() {
        setTranslucentStatus();
    }

    /**
     * 加载数据库文件
     */
    private void loadCityDatabase() {
        // c counts the rows, c2 and c3 read the provinces, and c1 reads the rows below level 4;
        // every one of them is closed in the finally block even when a step throws.
        SQLiteDatabase db = null;
        Cursor c = null;
        Cursor c1 = null;
        Cursor c2 = null;
        Cursor c3 = null;
        try {
            // The wheelcity table has to exist already; if it is missing, the count query throws
            // and the catch below leaves provinceNames null and the maps empty.
            db = openOrCreateDatabase("kingnewTest", MODE_PRIVATE, null);

            c = db.rawQuery("select count(*) from wheelcity", null);
            // count(*) returns exactly one row, so this loop body runs once.
            while (c.moveToNext()) {
                int count = c.getInt(0);
                //首先比较原数据库的大小和新 需要导入的数据库大小是否一致
                if (count != DB_VERSION_MARKER) {
                    // Any mismatch, an empty table included, clears the table and reloads it in
                    // full from the asset.
                    db.execSQL("delete from wheelcity");

                    //从assets 加载新数据进去sqlite数据库
                    InputStream cityCsvStream = getAssets().open("citydata.csv");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(cityCsvStream));
                    try {
                    // Skips the CSV header line.
                    reader.readLine();
                    String line;
                    // All inserts run inside one transaction, so the import is committed as one
                    // unit once every row has been inserted.
                    db.beginTransaction();
                    while ((line = reader.readLine()) != null) {
                        // Each row holds regionid, higherid, name and level, in that order;
                        // thelast is 1 only for level 4, e.g. a row ending in ",4" gets 1 and one
                        // ending in ",3" gets 0.
                        String[] row = line.split(",");
                        if (row.length == 0) continue;
                        String regionid = row[0];
                        String higherid = row[1];
                        String cityname = row[2];
                        String lvl = row[3];
                        String thelast = "4".equals(lvl) ? "1" : "0";
                        String sql = "INSERT INTO wheelcity (regionid,higherid,cityname,lvl,thelast) VALUES " +
                                "(" + regionid +
                                "," + higherid +
                                ",'" + cityname + "'" +
                                "," + lvl +
                                "," + thelast + ")";
                        db.execSQL(sql);
                    }
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    } finally {
                        reader.close();
                    }
                }
            }
            // Sizes provinceNames to the number of level-1 rows so that the next query can fill it
            // by position.
            c2 = db.rawQuery("select count(*) from wheelcity where lvl = 1", null);
            while (c2.moveToNext()) {
                int count = c2.getInt(0);
                provinceNames = new String[count];
            }
            c3 = db.rawQuery("select * from wheelcity where lvl = 1", null);
            //获取省的名称
            int countOfProvince = 0;
            // Position i in provinceNames and key i in provinceIdByIndex describe the same
            // province, which the wheel listener relies on.
            while (c3.moveToNext()) {
                provinceNames[countOfProvince] = c3.getString(2);
                provinceIdByIndex.put(countOfProvince, c3.getInt(0));
                countOfProvince++;
            }

            //将数据放到对象内
            c1 = db.rawQuery("select * from wheelcity where lvl < 4", null);
            LocalProvinceInfoBean provinceInfoBean = new LocalProvinceInfoBean();
            LocalProvinceInfoBean.CityInfoListBean cityInfoListBean = new LocalProvinceInfoBean.CityInfoListBean();
            LocalProvinceInfoBean.CityInfoListBean.DistrictInfoListBean districtInfoBean;
            while (c1.moveToNext()) {
                Integer regionid = c1.getInt(0);
                Integer higherid = c1.getInt(1);
                String regionname = c1.getString(2);
                Integer thelast = c1.getInt(3);

                //归类 可以根据id进行查找 对应的cityBean,districtInfoBean
                switch (thelast) {
                    case 1:
                        provinceInfoBean = new LocalProvinceInfoBean();
                        provinceInfoBean.setProvinceId(regionid);
                        provinceInfoBean.setProvinceName(regionname);
                        provinceBeans.put(regionid, provinceInfoBean);
                        break;
                    case 2:
                        cityInfoListBean = new LocalProvinceInfoBean.CityInfoListBean();
                        cityInfoListBean.setProvinceId(higherid);
                        cityInfoListBean.setCityId(regionid);
                        cityInfoListBean.setCityName(regionname);
                        List<LocalProvinceInfoBean.CityInfoListBean> list1 = null;
                        if (cityBeansByProvinceId.containsKey(higherid)) {
                            list1 = cityBeansByProvinceId.get(higherid);
                        } else {
                            list1 = new ArrayList<>();
                            cityBeansByProvinceId.put(higherid, list1);
                        }
                        list1.add(cityInfoListBean);
                        break;
                    case 3:
                        districtInfoBean = new LocalProvinceInfoBean.CityInfoListBean.DistrictInfoListBean();
                        districtInfoBean.setDistrictId(regionid);
                        districtInfoBean.setCityId(higherid);
                        districtInfoBean.setDistrictName(regionname);
                        List<LocalProvinceInfoBean.CityInfoListBean.DistrictInfoListBean> districtList = null;
                        if (districtBeansByCityId.containsKey(higherid)) {
                            districtList = districtBeansByCityId.get(higherid);
                        } else {
                            districtList = new ArrayList<>();
                            districtBeansByCityId.put(higherid, districtList);
                        }
                        districtList.add(districtInfoBean);
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close is guarded on its own, so one failing close doesn't skip the others or
            // the database close.
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {

                }
            }
            if (c1 != null) {
                try {
                    c1.close();
                } catch (Exception e) {

                }
            }
            if (c3 != null) {
                try {
                    c3.close();
                } catch (Exception e) {

                }
            }
            if (c2 != null) {
                try {
                    c2.close();
                } catch (Exception e) {

                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Fills the province wheel and picks the start province from the intent when it carries both a
     * name and an id, otherwise the first province. It then cascades into the city and district
     * wheels.
     */
    private void setupProvinceWheel() {
        if (!CollectionUtil.isEmpty(provinceNames)) {
            provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(this, provinceNames));
            if (launchIntent.hasExtra("CurrentProviceName") &&
                    launchIntent.hasExtra("CurrentProviceNameId")) {
                currentProvince = launchIntent.getStringExtra("CurrentProviceName");
                provinceId = launchIntent.getIntExtra("CurrentProviceNameId", 0);
                // The wheel position comes from matching the name, while provinceId comes from the
                // extra; onProvinceChanged below then resets provinceId from that position.
                int index = NumberFormatUtil.indexOf(provinceNames, currentProvince);
                provinceWheel.setCurrentItem(index);
            } else {
                currentProvince = provinceNames[0];
                provinceId = provinceIdByIndex.get(0);
                provinceWheel.setCurrentItem(0);
            }
        }
        // Seven rows are shown on each wheel, and this is set even when there is no province data.
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        if (!CollectionUtil.isEmpty(provinceNames)) {
            onProvinceChanged();
        }
    }

    /**
     * 省的改变
     */
    private void onProvinceChanged() {
        // Reads the position from the wheel rather than from a listener argument, so the same code
        // works when called from setupProvinceWheel and from the change listener.
        int provinceIndex = provinceWheel.getCurrentItem();
        provinceId = provinceIdByIndex.get(provinceIndex);
        currentProvince = provinceNames[provinceIndex];
        // The old city mappings are cleared before the new province's cities are written at
        // positions 0 to n-1.
        cityIdByIndex.clear();
        districtsByCityId.clear();
        if (cityBeansByProvinceId.get(provinceId) != null) {
            cityNames = new String[cityBeansByProvinceId.get(provinceId).size()];
            int cityIndex = 0;
            for (LocalProvinceInfoBean.CityInfoListBean cityInfoListBean : cityBeansByProvinceId.get(provinceId)) {
                cityNames[cityIndex] = cityInfoListBean.getCityName();
                cityIdByIndex.put(cityIndex, cityInfoListBean.getCityId());
                districtsByCityId.put(cityInfoListBean.getCityId(), cityInfoListBean.getDistrictInfoList());
                cityIndex++;
            }
        } else {
            cityNames = new String[]{};
        }


        // With no cities, both lower wheels get one blank entry and both ids become 0, so each
        // wheel still has an item at position 0 and the blank names reach onClick.
        if (cityNames == null || cityNames.length == 0) {
            cityNames = new String[]{""};
            districtNames = new String[]{""};
            districtWheel.setViewAdapter(new ArrayWheelAdapter<>(this, districtNames));
            currentDistrict = "";
            cityWheel.setViewAdapter(new ArrayWheelAdapter<>(this, cityNames));
            currentCity = "";
            cityId = 0;
            districtId = 0;
        } else {
            cityWheel.setViewAdapter(new ArrayWheelAdapter<>(this, cityNames));
            cityWheel.setVisibleItems(7);
            // The intent's city preset applies only on the first fill. A name containing "-" is
            // not looked up, so the wheel keeps its position and the preset stays pending for the
            // next fill.
            if (launchIntent.hasExtra("CurrentCityName") &&
                    launchIntent.hasExtra("CurrentCityNameId") && this.cityInitPending) {
                currentCity = launchIntent.getStringExtra("CurrentCityName");
                cityId = launchIntent.getIntExtra("CurrentCityNameId", 0);

                int index = 0;
                if (!currentCity.contains("-")) {
                    index = NumberFormatUtil.indexOf(cityNames, currentCity);
                    cityWheel.setCurrentItem(index);
                    this.cityInitPending = false;
                }
            } else {
                cityWheel.setCurrentItem(0);
                cityId = cityIdByIndex.get(0);
                currentCity = cityNames[0];
            }

            // Rebuilds the districts for whichever city the wheel now shows; onCityChanged
            // re-reads the name and id from the wheel position, overwriting the values just taken
            // from the intent.
            onCityChanged();
        }
    }

    /**
     * 市的改变
     */
    private void onCityChanged() {
        // Mirrors onProvinceChanged one level down: it reads the city at the wheel position, lists
        // that city's districts from districtBeansByCityId, and presets the district from the
        // intent once. Any exception ends the update silently, leaving the district fields as they
        // were.
        try {
            int cityIndex = cityWheel.getCurrentItem();
            cityId = cityIdByIndex.get(cityIndex);
            currentCity = cityNames[cityIndex];

            if (districtBeansByCityId.get(cityId) != null) {
                districtNames = new String[districtBeansByCityId.get(cityId).size()];
                int districtIndex = 0;
                for (LocalProvinceInfoBean.CityInfoListBean.DistrictInfoListBean districtInfoBean : districtBeansByCityId.get(cityId)) {
                    districtNames[districtIndex] = districtInfoBean.getDistrictName();
                    // The map is not cleared here; positions 0 to n-1 are overwritten, which
                    // covers every position the new wheel can show.
                    districtIdByIndex.put(districtIndex, districtInfoBean.getDistrictId());
                    districtIndex++;
                }
            } else {
                districtNames = new String[]{};
            }

            // No districts gives one blank entry and district id 0.
            if (districtNames == null || districtNames.length == 0) {
                districtNames = new String[]{""};
                currentDistrict = "";
                districtId = 0;
                districtWheel.setViewAdapter(new ArrayWheelAdapter<>(this, districtNames));
            } else {
                districtWheel.setViewAdapter(new ArrayWheelAdapter<>(this, districtNames));
                districtWheel.setVisibleItems(7);
                // Applied only on the first fill that has districts, by looking the name up in the
                // new list.
                if (launchIntent.hasExtra("CurrentDistrictName") &&
                        launchIntent.hasExtra("CurrentDistrictId") && this.districtInitPending) {
                    currentDistrict = launchIntent.getStringExtra("CurrentDistrictName");
                    districtId = launchIntent.getIntExtra("CurrentDistrictId", 0);
                    int index = NumberFormatUtil.indexOf(districtNames, currentDistrict);
                    districtWheel.setCurrentItem(index);
                    this.districtInitPending = false;
                } else {
                    districtWheel.setCurrentItem(0);
                    currentDistrict = districtNames[0];
                    districtId = districtIdByIndex.get(0);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, without the default back handling.
        finish();
        overridePendingTransition(0, 0);//关闭过渡动画
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view handles reaches here and closes the screen without setting
        // a result.
        onBackPressed();
        return true;
    }
}
