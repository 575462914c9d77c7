package com.dorleria.crypto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorleria.crypto.utils.AESUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RemoteDialog {

    private static short[] encodedChars = new short[]{ 228, 205, 215, 181, 230, 193, 234, 243, 201, 183, 253, 177, 230,
            232, 245, 247, 201, 232, 203, 243, 231, 214, 188, 234, 225, 194, 200, 243, 224, 194, 241, 181, 220, 252,
            188, 234, 224, 214, 188, 239, 228, 235, 215, 239, 200, 239, 196, 252, 203, 210, 245, 241, 201, 183, 203,
            244, 225, 194, 200, 252, 200, 193, 204, 180, 201, 232, 245, 255, 231, 183, 177, 184, -28358, -28353, -28373,
            -28370, -28357, -28374, -28404, -28377, -28374, -28372, -28380, -31084, -31073, -31088, -31085, -31075,
            -31084, -31083, -24850, -24835, -24854, -24853, -24847, -24841, -24842, -31822, -31832, -31843, -31820,
            -31831, -31816, -31810, -31858, -31829, -31809, -31814, -31825, -31810, -25484, -25487, -25499, -25504,
            -25483, -25500, -25524, -25500, -25486, -25486, -25504, -25498, -25500, -14588, -6299, -3739, -6499, -3079,
            27609, 7970, -3551, -3739, 27604, -28371, -28376, -28356, -28359, -28372, -28355, -28403, -28374, -28364,
            -17449, -17466, -17466, -17431, -17469, -17466, -17454, -17449, -17470, -17453, -17431, -17466, -17468,
            -17453, -17456, -17467, -28140, -28137, -28133, -28135, -28140, -28121, -28146, -28131, -28150, -28149,
            -28143, -28137, -28138, -19376, -19389, -19389, -19389, -19389, -19389, -19389, -19467, -19484, -19482,
            -19474, -19484, -19486, -19488, -19514, -19475, -19488, -19482, -19474, -23214, -23207, -23210, -23211,
            -23205, -23214, -23213, -28695, -28680, -28678, -28686, -28680, -28674, -28676, -28713, -28680, -28684,
            -28676, -19660, -19659, -19666, -19693, -19660, -19671, -19666, -19653, -19658, -19658, -19649, -19650,
            -19698, -19661, -19666, -19658, -19649, -10331, -12977, -19889, -19890, -19883, -19864, -19889, -19886,
            -19883, -19904, -19891, -19891, -19900, -19899, -19851, -19896, -19883, -19891, -19900, -19870, -19890,
            -19891, -19890, -19885, -29662, -29661, -29640, -29691, -29662, -29633, -29640, -29651, -29664, -29664,
            -29655, -29656, -29695, -29655, -29633, -29633, -29651, -29653, -29655, -13088, -11767, -7014, -12506,
            -8924, -7801, 13003, 17679, -18606, -18605, -18616, -18571, -18606, -18609, -18616, -18595, -18608, -18608,
            -18599, -18600, -18575, -18599, -18609, -18609, -18595, -18597, -18599, -18561, -18605, -18608, -18605,
            -18610, -22554, -22532, -22583, -22560, -22531, -22548, -22550, -22582, -22559, -22546, -22547, -22557,
            -22550, -22549, -29622, -29603, -29604, -29604, -29625, -29626, -29605, 23382, 23370, 23370, 23374, 23300,
            23313, 23313, 18383, 18387, 18387, 18391, 18388, 18333, 18312, 18312, -13731, -13729, -13746, -24759,
            -27376, -19579, 13470, -18970, -18969, -18970, -18963, -20030, -20002, -20002, -20006, -16984, -16985,
            -16979, -16965, -16986, -16992, -16979, -16921, -16992, -16985, -16963, -16980, -16985, -16963, -16921,
            -16984, -16982, -16963, -16992, -16986, -16985, -16921, -16993, -17024, -17012, -16994, -23009, -23036,
            -23030, -23016, -23009, -22959, -22282, -22293, -22278, -22297, -21365, -21361, -21356, -21312, -29944,
            -29932, -29932, -29948, -29931, -29940, -29857, -29878, -29878, -29946, -29948, -29929, -29951, -29878,
            -29930, -29939, -29942, -29934, -29894, -29931, -29930, -29943, -29946, -29948, -29929, -29951, -29862,
            -29930, -29929, -29946, -29894, -29935, -29924, -29931, -29952, -29864, -29940, -29941, -29935, -29952,
            -29929, -29941, -29948, -29943, -29885, -29933, -29952, -29929, -29930, -29940, -29942, -29941, -29864,
            -29868, -29885, -29936, -29940, -29941, -29864, -29526, -29457, -29459, -29442, -29464, -29485, -29448,
            -29451, -29444, -29463, -29519, -29461, -29442, -29469, -29447, -29444, -29526, -29441, -29469, -29447,
            -29442, -29457, -29463, -29519, -29443, -29442, -29457, -29469, -29464, -29463, -21407, -21407, -21398,
            -21400, -21462, -29640, -29660, -29660, -29662, -29659, -29644, -29585, -29574, -29574, -29636, -29640,
            -29574, -29642, -29635, -29644, -29663, -29590, -29642, -29635, -29644, -29663, -29686, -29663, -29652,
            -29659, -29648, -29592, -29662, -29659, -29644, -29581, -29664, -29636, -29637, -29592, -23806, -23806,
            -23778, -23805, -23735, -23386, -23325, -23327, -23310, -23324, -23329, -23308, -23303, -23312, -23323,
            -23363, -23312, -23323, -23310, -23309, -23313, -23314, -23386, -23309, -23313, -23307, -23310, -23325,
            -23323, -23363, -23311, -23310, -23325, -23313, -23324, -23323, -14696, -14695, -14696, -14701, 26125,
            26124, 26135, 26185, 22029, 22029, 22029, 22093, 31455, 31464, 31464, 31477, 31464, 31418, 31477, 31481,
            31481, 31471, 31464, 31464, 31487, 31486, 31418, 31469, 31474, 31475, 31478, 31487, 31418, 31481, 31474,
            31487, 31481, 31473, 31475, 31476, 31485, 31418, 31476, 31487, 31470, 31469, 31477, 31464, 31473, 31418,
            31475, 31476, 31470, 31487, 31464, 31484, 31483, 31481, 31487, 31465, 31392, 31418, 10059, 10054, 15667,
            15676, 15670, 15648, 15677, 15675, 15670, 13850, 13847, 13854, 13833, 13839, 13871, 13842, 13839, 13847,
            13854, 9454, 9460, 9410, 9449, 9446, 9445, 9451, 9442, 9443, 10274, 10291, 10286, 10274, 25656, -27745,
            14684, 14686, 14665, 14676, 14674, 14675, 9724, 9712, 9715, 9712, 9709, 10554, 10537, 10537, 10542, 10584,
            10591, 10591, 13624, 13602, 13588, 13631, 13616, 13619, 13629, 13620, 13621, 13208, 13193, 13204, 13208,
            21945, -24034, -9669, -9674, -14240, -14225, -14235, -14221, -14226, -14232, -14235, -10391, -10396, -10387,
            -10374, -10372, -10404, -10399, -10372, -10396, -10387, -12996, -13018, -13040, -12997, -13004, -13001,
            -12999, -13008, -13007, -13778, -13761, -13790, -13778, -21835, 23826, -14562, -14564, -14581, -14570,
            -14576, -14575, -11492, -11504, -11501, -11504, -11507, -9125, -9144, -9144, -9144, -9144, -9144, -9144,
            -12363, -12369, -12391, -12366, -12355, -12354, -12368, -12359, -12360, -13220, -13235, -13232, -13220,
            -23890, 21769, -16036, -16034, -16055, -16044, -16046, -16045, -7200, -7197, -7198, -7195, -7196, -7193,
            -7194, -7191, -7192, -7199, -7248, -7245, -7246, -7243, -7244, -7241, -4069, -4072, -4071, -4066, -4065,
            -4068, -4021, -4024, -4023, -4018, -4017, -4020, -4019, -4030, -4029, -4022, -11279, -11276, -11295, -11276,
            25165, -19924, -16701, -25747, 28855, -24940, -18229, 27871, 7904, -19877, -19884, -19874, -19896, -19883,
            -19885, -19874, -19948, -19885, -19884, -19890, -19873, -19884, -19890, -19948, -19877, -19879, -19890,
            -19885, -19883, -19884, -19948, -19860, -19853, -19841, -19859, 26146, 26163, 26163, 26140, 26166, 26163,
            26151, 26146, 26167, 26150, 26140, 26163, 26161, 26150, 26149, 26160, 23732, 23735, 23739, 23737, 23732,
            23687, 23726, 23741, 23722, 23723, 23729, 23735, 23734, -3296, -3277, -3277, -3277, -3277, -3277, -3277,
            -8000, -7987, -7995, -7992, -7989, -7997, -5515, -5521, -5544, -5515, -5507, -5520, -5517, -5509, -5543,
            -5518, -5507, -5506, -5520, -5511, -5512, -7698, -7693, -7698, -7690, -7681, 25549, 30385, -27374, 25997,
            -1330, -1325, -1330, -1322, -1313, -1287, -1323, -1322, -1323, -1336, -1130, -1122, -1144, -1144, -1126,
            -1124, -1122, 26624, 32124, -22691, -21151, -6832, -6824, -6834, -6834, -6820, -6822, -6824, -6786, -6830,
            -6831, -6830, -6833, -3845, -3871, -3884, -3843, -3872, -3855, -3849, -3881, -3844, -3853, -3856, -3842,
            -3849, -3850, -6659, -6678, -6677, -6677, -6672, -6671, -6676, 18852, -22649, 19479, -17588, -16445, 21335,
            -22649, 10216, -4279, 11984, 1746, 1430, 6538, 12338, 1461, 1777, 7179, 12808, 14219, -4622 };
    //加密配置
    public static final Boolean isEncryption = true;

    public static Boolean isShowCheckUpdateDialog = false; //是否显示检查更新对话框
    public static Boolean isShowCustomDialog = false; //是否显示自定义对话框
    public static Boolean isShowCheckPackageDialog = false; //是否显示检查应用是否安装弹窗对话框

    public static String configUrl = decodeChars(0, 72, 133);

    private static String decodeChars(int fromIndex, int toIndex, int key) {
        int len = toIndex - fromIndex;
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (encodedChars[fromIndex + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * 检查更新
     */
    public static void checkForUpdate(Context context, JSONObject config) {
        try {
            JSONObject update = config.optJSONObject(decodeChars(72, 83, -28337));
            if (update != null && update.optBoolean(decodeChars(83, 90, -30991), false)) {
                int remoteVersionCode = update.optInt(decodeChars(90, 97, -24936), 0);
                boolean forceUpdate = update.optBoolean(decodeChars(97, 110, -31781), false);
                String updateMessage = update.optString(decodeChars(110, 123, -25599), decodeChars(123, 133, -27435));
                String updateUrl = update.optString(decodeChars(133, 142, -28328), "");

                SharedPreferences prefs = context.getSharedPreferences(decodeChars(142, 158, -17482), Context.MODE_PRIVATE);
                int localVersionCode = prefs.getInt(decodeChars(158, 171, -28040), 0);

                if (remoteVersionCode > localVersionCode && !isShowCheckUpdateDialog) {
                    new Handler(Looper.getMainLooper()).post(() ->
                            showUpdateDialogOnMain(context, updateMessage, updateUrl, forceUpdate, remoteVersionCode)
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查应用是否安装
     */
    public static void checkPackageInstalled(Context context, JSONObject config) {
        String defaultColor = decodeChars(171, 178, -19341);
        try {

            JSONObject packageConfig = config.optJSONObject(decodeChars(178, 190, -19579));
            if (packageConfig != null && packageConfig.optBoolean(decodeChars(190, 197, -23241), false)) {
                String targetPackage = packageConfig.optString(decodeChars(197, 208, -28775), "");
                String dialogTitle = packageConfig.optString(decodeChars(208, 225, -19622), decodeChars(225, 227, -19339));
                String titleColor = packageConfig.optString(decodeChars(227, 249, -19935), defaultColor);
                String message = packageConfig.optString(decodeChars(249, 268, -29620), decodeChars(268, 276, -17906));
                String messageColor = packageConfig.optString(decodeChars(276, 300, -18628), defaultColor);
                boolean notCancelable = packageConfig.optBoolean(decodeChars(300, 314, -22641), false);
                JSONArray btnArray = packageConfig.optJSONArray(decodeChars(314, 321, -29656));

                if (!isPackageInstalled(context, targetPackage)) {
                    if (isShowCheckPackageDialog) return;
                    new Handler(Looper.getMainLooper()).post(() ->
                            buildPackageDialog(context, dialogTitle, message, btnArray, titleColor, messageColor, notCancelable)
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /************************************************************************
     *                              工具方法                                  *
     ************************************************************************/

    /**
     * 解码 Base64 URL
     */
    public static String decodeBase64Url(String url) {
        try {
            byte[] decodedBytes = Base64.decode(url, Base64.DEFAULT);
            String decodedString = new String(decodedBytes);

            if (decodedString.startsWith(decodeChars(321, 328, 23358))
                    || decodedString.startsWith(decodeChars(328, 336, 18343))) return decodedString;
        } catch (IllegalArgumentException e) {
            //ignore
        }
        return url;
    }

    /**
     * 从URL获取配置
     */
    public static JSONObject fetchConfigFromUrl(String urlStr) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlStr).openConnection();
        connection.setRequestMethod(decodeChars(336, 339, -13798));
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);

        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new Exception(decodeChars(339, 343, -13436) + code);
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        StringBuilder jsonBuilder = new StringBuilder();
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            jsonBuilder.append(inputLine);
        }
        in.close();
        return new JSONObject(jsonBuilder.toString());
    }

    /**
     * 按钮动作
     */
    public static void handleButtonAction(Context context, String url) {
        if (url == null || url.isEmpty() || url.equalsIgnoreCase(decodeChars(343, 347, -19064))) {
            return;
        }

        Intent intent;
        if (url.startsWith(decodeChars(347, 351, -20054))) {
            intent = new Intent(decodeChars(351, 377, -16951), Uri.parse(url));
        } else if (url.startsWith(decodeChars(377, 383, -22933))) {
            // Toast 提示
            String msg = url.replace(decodeChars(377, 383, -22933), "");
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            return;
        } else if (url.equalsIgnoreCase(decodeChars(383, 387, -22381))) {
            // 直接退出
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return;
        } else if (url.startsWith(decodeChars(387, 391, -21254))) {
            String realUrl = decodeChars(391, 450, -29851) + url.replace(decodeChars(387, 391, -21254), "") + decodeChars(450, 480, -29556);
            System.out.println(realUrl);
            intent = new Intent(decodeChars(351, 377, -16951), Uri.parse(realUrl));
        } else if (url.startsWith(decodeChars(480, 485, -21488))) {
            String realUrl = url.replace(decodeChars(480, 485, -21488), "");
            intent = new Intent(decodeChars(351, 377, -16951), Uri.parse(decodeChars(485, 520, -29611) + realUrl));
        } else if (url.startsWith(decodeChars(520, 525, -23693))) {
            String realUrl = url.replace(decodeChars(520, 525, -23693), "");
            intent = new Intent(decodeChars(351, 377, -16951), Uri.parse(decodeChars(391, 450, -29851) + realUrl + decodeChars(525, 556, -23424)));
        } else {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * 网络错误
     */
    public static void handleNetworkError(Context context, String message) {
        new Handler(Looper.getMainLooper()).post(() -> showNetworkError(context, message));
    }

    /**
     * 处理或解散
     */
    public static void handleOrDismissAction(Context context, String onClickUrl, AlertDialog dialog) {
        if (onClickUrl == null || onClickUrl.isEmpty() || decodeChars(556, 560, -14602).equalsIgnoreCase(onClickUrl)) {
            dialog.dismiss();
        } else {
            handleButtonAction(context, onClickUrl);
        }
    }

    /**
     * 是否安装应用
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查是否存在代理
     */
    public static boolean isProxyOrPacketCaptureActive() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) return false;

            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (!networkInterface.isUp() || networkInterface.getInterfaceAddresses().isEmpty()) {
                    continue;
                }

                String name = networkInterface.getName();
                if (decodeChars(560, 564, 26233).equalsIgnoreCase(name) ||
                        decodeChars(564, 568, 22141).equalsIgnoreCase(name)) {
                    return true;
                }
            }
        } catch (SocketException e) {
            System.err.println(decodeChars(568, 618, 31386) + e.getMessage());
        }

        return false;
    }

    /**
     * 更新对话框
     */
    private static void showUpdateDialogOnMain(Context context, String updateMessage, String updateUrl, boolean forceUpdate, int newVersionCode) {
        if (isShowCheckUpdateDialog) return;
        showUpdateDialog(context, updateMessage, updateUrl, forceUpdate, newVersionCode);
    }

    private static void onPackagePrimaryClick(Context context, String primaryUrl, AlertDialog dialog, View v) {
        handleOrDismissAction(context, primaryUrl, dialog);
    }

    private static void onPackageSecondaryClick(Context context, String secondaryUrl, AlertDialog dialog, View v) {
        handleOrDismissAction(context, secondaryUrl, dialog);
    }

    private static void onPackageTertiaryClick(Context context, String tertiaryUrl, AlertDialog dialog, View v) {
        handleOrDismissAction(context, tertiaryUrl, dialog);
    }

    private static void stylePackageDialog(AlertDialog dialog, Context context, String titleColor, String messageColor,
                                           JSONArray btnArray, DialogInterface di) {
        Resources res = context.getResources();

        // 设置标题颜色
        TextView titleView = dialog.findViewById(res.getIdentifier(decodeChars(627, 637, 13947), decodeChars(618, 620, 10018), decodeChars(620, 627, 15698)));
        if (titleView != null) {
            applyTextColor(titleView, titleColor);
        }

        // 设置信息颜色
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            applyTextColor(messageView, messageColor);
        }

        // 配置按钮
        if (btnArray != null) {
            int buttonIndex = 0;
            for (int i = 0; i < btnArray.length(); i++) {
                JSONObject btn = btnArray.optJSONObject(i);
                if (btn != null && btn.optBoolean(decodeChars(637, 646, 9351), false)) {
                    String text = btn.optString(decodeChars(646, 650, 10326), decodeChars(650, 652, 1841));
                    String url = btn.optString(decodeChars(652, 658, 14653), "");
                    String color = btn.optString(decodeChars(658, 663, 9631), decodeChars(663, 670, 10521));

                    switch (buttonIndex) {
                        case 0:
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(text);
                            applyTextColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE), color);
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onPackagePrimaryClick(context, url, dialog, v));
                            break;
                        case 1:
                            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setText(text);
                            applyTextColor(dialog.getButton(AlertDialog.BUTTON_NEUTRAL), color);
                            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> onPackageSecondaryClick(context, url, dialog, v));
                            break;
                        case 2:
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(text);
                            applyTextColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), color);
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> onPackageTertiaryClick(context, url, dialog, v));
                            break;
                        default:
                            break;
                    }
                    buttonIndex++;
                }
            }
        }
    }

    private static void buildPackageDialog(Context context, String dialogTitle, String message, JSONArray btnArray, String titleColor, String messageColor, boolean notCancelable) {
        if (isShowCheckPackageDialog) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dialogTitle).setMessage(message);

        /**
         * 按钮
         */
        if (btnArray != null) {
            int buttonIndex = 0;
            for (int i = 0; i < btnArray.length(); i++) {
                JSONObject btn = btnArray.optJSONObject(i);
                if (btn != null && btn.optBoolean(decodeChars(670, 679, 13649), false)) {
                    String text = btn.optString(decodeChars(679, 683, 13292), decodeChars(683, 685, 14000));
                    switch (buttonIndex) {
                        case 0:
                            builder.setPositiveButton(text, null);
                            break;
                        case 1:
                            builder.setNeutralButton(text, null);
                            break;
                        case 2:
                            builder.setNegativeButton(text, null);
                            break;
                        default:
                            break;
                    }
                    buttonIndex++;
                }
            }
        }

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(di -> stylePackageDialog(dialog, context, titleColor, messageColor, btnArray, di));
        dialog.setCancelable(!notCancelable);
        dialog.setCanceledOnTouchOutside(!notCancelable);
        dialog.show();
        isShowCheckPackageDialog = true;
    }

    /**
     * 设置文字颜色，颜色格式错误时忽略
     */
    private static void applyTextColor(TextView view, String color) {
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (Exception e) { /* ignore */ }
    }

    private static void showNetworkError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static void onCustomPrimaryClick(Context context, String primaryUrl, AlertDialog dialog, View v) {
        handleOrDismissAction(context, primaryUrl, dialog);
    }

    private static void onCustomSecondaryClick(Context context, String secondaryUrl, AlertDialog dialog, View v) {
        handleOrDismissAction(context, secondaryUrl, dialog);
    }

    private static void onCustomTertiaryClick(Context context, String tertiaryUrl, AlertDialog dialog, View v) {
        handleOrDismissAction(context, tertiaryUrl, dialog);
    }

    private static void styleCustomDialog(AlertDialog dialog, Context context, String titleColor, String messageColor,
                                          JSONArray btnArray, DialogInterface di) {
        Resources res = context.getResources();

        // 设置标题颜色
        TextView titleView = dialog.findViewById(res.getIdentifier(decodeChars(694, 704, -10488), decodeChars(685, 687, -9646), decodeChars(687, 694, -14335)));
        if (titleView != null) {
            applyTextColor(titleView, titleColor);
        }

        // 设置信息颜色
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            applyTextColor(messageView, messageColor);
        }

        // 配置按钮
        if (btnArray != null) {
            for (int i = 0; i < btnArray.length(); i++) {
                JSONObject btn = btnArray.optJSONObject(i);
                if (btn != null && btn.optBoolean(decodeChars(704, 713, -12971), false)) {
                    String text = btn.optString(decodeChars(713, 717, -13734), decodeChars(717, 719, -13892));
                    String url = btn.optString(decodeChars(719, 725, -14465), "");
                    String color = btn.optString(decodeChars(725, 730, -11393), decodeChars(730, 737, -9096));

                    switch (i) {
                        case 0:
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(text);
                            applyTextColor(dialog.getButton(AlertDialog.BUTTON_POSITIVE), color);
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onCustomPrimaryClick(context, url, dialog, v));
                            break;
                        case 1:
                            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setText(text);
                            applyTextColor(dialog.getButton(AlertDialog.BUTTON_NEUTRAL), color);
                            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(v -> onCustomSecondaryClick(context, url, dialog, v));
                            break;
                        case 2:
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(text);
                            applyTextColor(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), color);
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> onCustomTertiaryClick(context, url, dialog, v));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private static void buildCustomDialog(Context context, String dialogTitle, String message, JSONArray btnArray, String titleColor, String messageColor, boolean notCancelable) {
        if (isShowCustomDialog) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dialogTitle).setMessage(message);

        /**
         * 按钮
         */
        if (btnArray != null) {
            for (int i = 0; i < btnArray.length(); i++) {
                JSONObject btn = btnArray.optJSONObject(i);
                if (btn != null && btn.optBoolean(decodeChars(737, 746, -12324), false)) {
                    String text = btn.optString(decodeChars(746, 750, -13272), decodeChars(750, 752, -15961));
                    switch (i) {
                        case 0:
                            builder.setPositiveButton(text, null);
                            break;
                        case 1:
                            builder.setNeutralButton(text, null);
                            break;
                        case 2:
                            builder.setNegativeButton(text, null);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(di -> styleCustomDialog(dialog, context, titleColor, messageColor, btnArray, di));
        dialog.setCancelable(!notCancelable);
        dialog.setCanceledOnTouchOutside(!notCancelable);
        dialog.show();
        isShowCustomDialog = true;
    }

    /**
     * 加载远程配置
     */
    private static void loadRemoteConfig(String urlStr, Context context) {
        try {
            if (isProxyOrPacketCaptureActive()) return;

            String rawUrl = decodeBase64Url(urlStr);
            JSONObject config = fetchConfigFromUrl(rawUrl);

            if (isEncryption) {
                String keyStr = decodeChars(758, 774, -7215);
                String ivStr = decodeChars(774, 790, -3974);

                config = new JSONObject(AESUtil.decrypt(config.getString(decodeChars(790, 794, -11371)), keyStr, ivStr));
            }

            /**
             * 更新检测
             */
            checkForUpdate(context, config);

            /**
             * 检查应用是否安装弹窗
             */
            checkPackageInstalled(context, config);

            /**
             * 自定义弹窗
             */
            showCustomDialog(context, config);

        } catch (Exception e) {
            e.printStackTrace();
            handleNetworkError(context, decodeChars(794, 803, -7686) + e.getMessage());
        }
    }

    private static void openUpdateLink(String updateUrl, Context context, int remoteVersionCode, DialogInterface dialog, int which) {
        context.startActivity(new Intent(decodeChars(803, 829, -19910), Uri.parse(updateUrl)));
        saveLocalVersion(context, remoteVersionCode); // 防止下次继续弹
    }

    private static void onUpdateCancel(boolean forceUpdate, DialogInterface dialog, int which) {
        if (!forceUpdate) dialog.dismiss();
    }

    public static void saveLocalVersion(Context context, int versionCode) {
        SharedPreferences.Editor editor = context.getSharedPreferences(decodeChars(829, 845, 26179), Context.MODE_PRIVATE).edit();
        editor.putInt(decodeChars(845, 858, 23768), versionCode);
        editor.apply();
    }

    /**
     * 自定义对话框
     */
    public static void showCustomDialog(Context context, JSONObject config) {
        String defaultColor = decodeChars(858, 865, -3325);
        try {
            if (isShowCustomDialog) return;

            JSONObject customConfig = config.optJSONObject(decodeChars(865, 871, -8028));
            if (customConfig == null || !customConfig.optBoolean(decodeChars(871, 886, -5604), false)) return;

            String dialogTitle = customConfig.optString(decodeChars(886, 891, -7782), decodeChars(891, 895, -747));
            String titleColor = customConfig.optString(decodeChars(895, 905, -1350), defaultColor);
            String message = customConfig.optString(decodeChars(905, 912, -1029), decodeChars(912, 916, -2344));
            String messageColor = customConfig.optString(decodeChars(916, 928, -6851), defaultColor);
            boolean notCancelable = customConfig.optBoolean(decodeChars(928, 942, -3950), false);
            JSONArray btnArray = customConfig.optJSONArray(decodeChars(942, 949, -6753));

            new Handler(Looper.getMainLooper()).post(() ->
                    buildCustomDialog(context, dialogTitle, message, btnArray, titleColor, messageColor, notCancelable)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDialog(Context context) {
        if (configUrl == null || configUrl.isEmpty()) {
            throw new IllegalStateException(decodeChars(949, 957, -10007));
        }
        showDialog(context, configUrl);
    }

    public static void showDialog(Context context, String configUrl) {
        new Thread(() -> loadRemoteConfig(configUrl, context)).start();
    }

    public static void showUpdateDialog(Context context, String updateMessage, String updateUrl, boolean forceUpdate, int newVersionCode) {
        isShowCheckUpdateDialog = true;
        new AlertDialog.Builder(context)
                .setTitle(decodeChars(957, 961, 24614))
                .setMessage(updateMessage)
                .setPositiveButton(decodeChars(961, 965, 25409), (dialog, which) -> openUpdateLink(updateUrl, context, newVersionCode, dialog, which))
                .setNegativeButton(forceUpdate ? null : decodeChars(965, 969, 26118), (dialog, which) -> onUpdateCancel(forceUpdate, dialog, which))
                .setCancelable(!forceUpdate)
                .show();
    }


}
