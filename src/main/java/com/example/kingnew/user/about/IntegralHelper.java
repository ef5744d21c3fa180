/*
 * Moves the points settings between AppState and the database held by AreaRepository, each
 * direction on its own AsyncTask. saveIntegral asks the repository to store the settings and
 * reports failure by toast. loadIntegral reads the stored Integral and copies it into the AppState
 * fields, raising any unit of 0 or less to 1. In both tasks, the background step returns a code
 * that onPostExecute hands to onResult on the main thread.
 */
package com.example.kingnew.user.about;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.kingnew.db.AreaRepository;
import com.example.kingnew.util.AppState;
import com.example.kingnew.util.ErrorMessages;

import me.kingnew.dian.Integral;

/**
 * 积分帮助类，用于处理与积分相关的存储和加载操作。
 */
public class IntegralHelper {

    /**
     * 保存积分数据到数据库。
     *
     * @param context 应用程序上下文
     */
    public static void saveIntegral(final Context context) {
        // A new task is built on each call, because an AsyncTask instance can execute only once.
        AsyncTask<Integer, Integer, Integer> saveIntegralTask = new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                // This runs off the main thread, so the repository write does not block the UI.
                return saveInBackground(params);
            }

            @Override
            protected void onPostExecute(Integer result) {
                // onPostExecute runs on the main thread, which makes it safe to show a toast from
                // onResult.
                onResult(result);
            }

            protected Integer saveInBackground(Integer... params) {
                try {
                    AreaRepository repository = AreaRepository.getInstance(context);
                    // The repository call takes no arguments. What it stores is decided inside
                    // AreaRepository.
                    repository.saveIntegral();
                } catch (Exception e) {
                    e.printStackTrace();
                    return 1;
                }
                // Exceptions are logged and give a non-zero result, so onResult shows the failure
                // toast for them.
                return 0;
            }

            protected void onResult(Integer retCode) {
                // This calls the base AsyncTask.onPostExecute, which does nothing by default.
                super.onPostExecute(retCode);

                // 0 means the save succeeded, and 1 means it threw.
                if (retCode != 0) {
                    ErrorMessages.showToastOnContext(context, "储存积分数据失败");
                }
            }
        };
        // The task starts with no parameters, so params is an empty array.
        saveIntegralTask.execute();
    }

    /**
     * 从数据库加载积分数据。
     *
     * @param context 应用程序上下文
     */
    public static void loadIntegral(final Context context) {
        // Like saveIntegral, each call builds and executes a fresh task.
        AsyncTask<Integer, Integer, Integer> loadIntegralTask = new AsyncTask<Integer, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Integer... integers) {
                return loadInBackground(integers);
            }

            @Override
            protected void onPostExecute(Integer result) {
                onResult(result);
            }

            protected Integer loadInBackground(Integer... integers) {
                // Without both a userId and a storeId nothing is read, and AppState keeps its
                // current values.
                if (!TextUtils.isEmpty(AppState.userId) && !TextUtils.isEmpty(AppState.storeId)) {
                    AreaRepository repository = AreaRepository.getInstance(context);
                    Integral integral = repository.getIntegral();
                    // A null Integral, meaning nothing is stored, also leaves AppState untouched.
                    if (integral != null) {
                        // A stored value of 0 or less becomes 1, so pointsSpendUnit and pointsPerSpendUnit are always
                        // at least 1. For example, a stored consume of 0 loads as pointsSpendUnit 1.
                        if (integral.getConsume() > 0) {
                            AppState.pointsSpendUnit = integral.getConsume();
                        } else {
                            AppState.pointsSpendUnit = 1;
                        }
                        if (integral.getIntegral() > 0) {
                            AppState.pointsPerSpendUnit = integral.getIntegral();
                        } else {
                            AppState.pointsPerSpendUnit = 1;
                        }
                        // The description and both switch flags are copied as stored, with no
                        // bounds applied.
                        AppState.orderDescription = integral.getDescription();
                        AppState.pointsEnabled = integral.getIntegralsw();
                        AppState.orderDescriptionEnabled = integral.getDescriptionsw();
                    }
                }
                // Every path returns 0, including the cases where nothing was loaded.
                return 0;
            }

            protected void onResult(Integer result) {
                super.onPostExecute(result);

                // A non-zero code would show the load-failure toast.
                if (result != 0) {
                    ErrorMessages.showToastOnContext(context, "获取积分数据失败");
                }
            }
        };
        loadIntegralTask.execute();
    }
}
