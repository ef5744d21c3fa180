/*
 * Produces a per-device identifier, caches it in a shared static builder and returns it as a
 * String. The value is "kingnew" plus a source tag and that source's value, trying in turn the
 * wlan0 or eth0 MAC address, the MAC of the interface holding the first non-loopback IPv4 address,
 * the telephony device id, the SIM serial and finally a generated id kept in system settings under
 * uniqueIdentificationCode. getDeviceId and the double-checked block in buildDeviceId share the
 * DeviceIdUtil class lock. Separately, getUniqueId hashes the build serial and ANDROID_ID with
 * MD5.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 获取手机的唯一标识
 */
public class DeviceIdUtil {

    /**
     * The shared cache is not built yet while it is null or empty. buildDeviceId returns this same
     * builder, so a caller that appends to its result changes what getDeviceId returns later.
     */
    protected static StringBuilder cachedDeviceId;

    public static synchronized String getDeviceId(Context context) {

        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = buildDeviceId(context);
        }

        return cachedDeviceId.toString();
    }

    /**
     * 存储deviceID唯一标识
     *
     * @param context
     * @return
     */
    public static StringBuilder buildDeviceId(Context context) {

        if (TextUtils.isEmpty(cachedDeviceId)) {
            synchronized (DeviceIdUtil.class) {
                // This second check runs under the lock, so a thread that waited here finds the
                // cache already filled and falls through to the final return.
                if (TextUtils.isEmpty(cachedDeviceId)) {
                    // Each branch appends a tag and then the value and returns at once; for
                    // example, a wlan0 MAC gives "kingnew" + "mac" + the upper-cased address.
                    cachedDeviceId = new StringBuilder();
                    cachedDeviceId.append("kingnew");
                    try {
                        String deviceId = getMacAddress();

                        if (!TextUtils.isEmpty(deviceId)) {
                            cachedDeviceId.append("mac").append(deviceId);
                            return cachedDeviceId;
                        }
                        if (!TextUtils.isEmpty(getIpMac())) {
                            deviceId = getIpMac();
                            cachedDeviceId.append("ipmac").append(deviceId);
                            return cachedDeviceId;
                        }
                        // The context must be able to supply the telephony service.
                        // TelephonyManager.getDeviceId and getSimSerialNumber need the phone-state
                        // permission, and a SecurityException from them lands in the catch below.
                        TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        deviceId = phoneMgr.getDeviceId();
                        if (!CollectionUtil.isEmpty(deviceId)) {
                            cachedDeviceId.append("imei").append(deviceId);
                            Log.e("getDeviceId : ", cachedDeviceId.toString());
                            return cachedDeviceId;
                        }
                        deviceId = phoneMgr.getSimSerialNumber();
                        if (!CollectionUtil.isEmpty(deviceId)) {
                            cachedDeviceId.append("sn").append(deviceId);
                            Log.e("getDeviceId : ", cachedDeviceId.toString());
                            return cachedDeviceId;
                        }
                        deviceId = getUuid(context);
                        if (!CollectionUtil.isEmpty(deviceId)) {
                            cachedDeviceId.append("id").append(deviceId);
                            Log.e("getDeviceId : ", cachedDeviceId.toString());
                            return cachedDeviceId;
                        }
                    } catch (Exception ex) {
                        // Any exception in the chain falls back to a generated id tagged "id"
                        // after whatever has been appended so far.
                        ex.printStackTrace();
                        try {
                            cachedDeviceId.append("id").append(getUuid(context));
                        } catch (RuntimeException e) {
                            // If the fallback also fails, clearing the cache keeps the partly
                            // built value from being served and lets the next call rebuild it.
                            cachedDeviceId = null;
                            throw e;
                        }
                    }
                    Log.e("getDeviceId : ", cachedDeviceId.toString());
                    return cachedDeviceId;
                }
            }
        }
        return cachedDeviceId;
    }

    /**
     * 读取网卡的MAC地址
     *
     * @return 请注意，Mac地址不是一定能够能的到的
     */
    public static String getMacAddress() {
        String mac = "";
        Process pp = null;

        try {
            // Only the first line of the command's output is used, trimmed and upper-cased. A
            // failed or empty read leaves mac empty, which triggers the eth0 file fallback.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String str = "";
            while (str != null) {
                str = input.readLine();
                if (str != null) {
                    mac = str.trim().toUpperCase();
                    break;
                }
            }
            input.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (pp != null) {
                // The child process is destroyed in every case, even when reading failed.
                pp.destroy();
            }
        }

        if (TextUtils.isEmpty(mac)) {
            try {

                // An address of six two-digit hex pairs plus five colons is 17 characters, so
                // substring(0, 17) drops anything after it, such as a trailing newline. A shorter
                // file throws, the exception is caught, and mac stays empty.
                mac = readFile("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return mac;
    }

    public static String readFile(String path) throws Exception {
        FileReader fileReader = new FileReader(path);

        String str = readText(fileReader);

        fileReader.close();
        return str;
    }

    public static String readText(Reader reader) throws Exception {
        StringBuilder buffer = new StringBuilder();
        char[] chars = new char[4096];
        int charCount = reader.read(chars);
        while (charCount >= 0) {
            buffer.append(chars, 0, charCount);
            charCount = reader.read(chars);
        }
        return buffer.toString();
    }

    /**
     * 根据本地IP地址获取对应网卡的MAC地址
     *
     * @return
     */
    public static String getIpMac() {
        String iplocal = null;
        try {
            NetworkInterface byInetAddress = NetworkInterface.getByInetAddress(getLocalInetAddress());
            // A null address from getLocalInetAddress or a null hardware address throws here, and
            // the empty catch turns every such failure into a null return.
            byte[] macBytes = byInetAddress.getHardwareAddress();
            StringBuffer res1 = new StringBuffer();
            for (int i = 0; i < macBytes.length; i++) {
                if (i != 0) {
                    res1.append(':');
                }
                String s = Integer.toHexString(macBytes[i] & 0xFF);
                // The 0xFF mask turns signed bytes into 0 to 255 before hex conversion, and 0 + s
                // prepends a zero to single digits: byte 0x0A gives "a", then "0a", which is
                // upper-cased to "0A".
                res1.append(s.length() == 1 ? 0 + s : s);
            }
            iplocal = res1.toString().toUpperCase();
        } catch (Exception e) {
        }

        return iplocal;
    }

    /**
     * 获取本地ip地址
     *
     * @return
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            //列举
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//是否还有元素
                NetworkInterface ni = en_netInterface.nextElement();//得到下一个元素
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();//得到一个ip地址的列举
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    // An address without ':' is taken as IPv4, so IPv6 addresses such as fe80::1
                    // are skipped. Resetting ip to null records that this interface had no match.
                    if (!ip.isLoopbackAddress()
                            && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }

                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }


    /**
     * 获取设备的UUID
     *
     * @param mContext
     * @return
     */
    public static String getUuid(Context mContext) {
        String uuid = "";
        // From API 23 the stored value is read only when Settings.System.canWrite is true.
        // Otherwise the settings screen is opened and uuid stays empty, so a new value is
        // generated below.
        if (Build.VERSION.SDK_INT >= 23) {
            //如果没有“可修改系统设置项”的权限

            if (!Settings.System.canWrite(mContext)) {
                // 打开“可修改系统设置项”的权限设置界面
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                mContext.startActivity(intent);
            } else {
                uuid = Settings.System.getString(mContext.getContentResolver(), "uniqueIdentificationCode");
            }
        } else {
            uuid = Settings.System.getString(mContext.getContentResolver(), "uniqueIdentificationCode");
        }
        Log.i("DeviceId", "11 getUUID:uniqueIdentificationCode = " + uuid);
        if (TextUtils.isEmpty(uuid)) {
            // A random UUID string from index 20 on is three hex digits, a dash and twelve hex
            // digits. Removing the dash leaves 15 hex digits, which are appended to the current
            // epoch milliseconds.
            uuid = System.currentTimeMillis() + UUID.randomUUID().toString().substring(20).replace("-", "");
            Settings.System.putString(mContext.getContentResolver(), "uniqueIdentificationCode", uuid);
        }
        Log.i("getDeviceUuidId", "getDeviceUuidId: uniqueIdentificationCode = " + uuid);
        return uuid;
    }


    /**
     * 获取唯一标识码
     *
     * @param context
     * @return
     */
    public static String getUniqueId(Context context) {
        //ANDROID_ID, 设备第一次启动时，产生并存储的64bit的一个数
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        //设备序列号 如果厂商没有根据Build.SERIAL的编程规则来写,Build.SERIAL很可能为空
        String otherID = android.os.Build.SERIAL + "kingnew" + androidID;
        Log.i("DeviceId", "getUniqueId: Build.SERIAL = " + android.os.Build.SERIAL + ", androidID = " + androidID);
        try {
            // The MD5 hex digest is 32 lowercase characters; if MD5 is unavailable, the unhashed
            // string is returned instead.
            String uniqueId = md5(otherID);
            return uniqueId;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return otherID;
    }

    /**
     * 计算字符串的MD5摘要
     *
     * @param str
     * @return 十六进制小写字符串
     * @throws NoSuchAlgorithmException
     */
    private static String md5(String str) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        // 输入的字符串转换成字节数组
        byte[] inputByteArray = str.getBytes();
        // inputByteArray是输入字符串转换得到的字节数组
        messageDigest.update(inputByteArray);
        // 转换并返回结果，也是字节数组，包含16个元素
        byte[] resultByteArray = messageDigest.digest();
        // 字符数组转换成字符串返回
        return byteArrayToHex(resultByteArray);
    }

    /**
     * 字节数组转换成十六进制字符串
     *
     * @param byteArray
     * @return
     */

    private static String byteArrayToHex(byte[] byteArray) {
        StringBuilder md5str = new StringBuilder();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < byteArray.length; i++) {
            digital = byteArray[i];
            if (digital < 0) {
                // Adding 256 maps a signed byte into 0 to 255, and values below 16 get a leading
                // zero: byte -1 becomes 255 and then "ff", and byte 5 becomes "05".
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

}
