/*
 * Loads a table from an asset file once, on first use, and maps each card-number prefix to a bank
 * name and to a flag. Lookups are exact matches on the prefix string, and unknown prefixes give
 * defaults instead of null.
 */
package com.selmetia.selmetia.manager;

import android.content.Context;

import com.selmetia.selmetia.common.MyApplication;
import com.selmetia.selmetia.utils.DebugUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡号前缀（卡BIN）对应的银行：按卡号前5、6、8位查银行名，以及提现时是否要填开户支行和地区。
 * 对照表在 assets/bank_bin.txt，每行"前缀,银行名,是否需要支行(1/0)"；没有该文件时表为空，查不到。
 */
public class BankManager {

    private static final String TABLE = "bank_bin.txt";
    private static volatile BankManager sInstance;

    private final Map<String, String> mNames = new HashMap<>();
    private final Map<String, Integer> mNeedDetails = new HashMap<>();

    /**
     * Double-checked locking on a volatile field: the first call reads the asset file, and any
     * later call returns the same maps.
     */
    public static BankManager getInstance() {
        if (sInstance == null) {
            synchronized (BankManager.class) {
                if (sInstance == null) {
                    sInstance = new BankManager(MyApplication.getAppContext());
                }
            }
        }
        return sInstance;
    }

    private BankManager(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(TABLE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(",");
                // A line with fewer than three comma-separated fields is skipped.
                if (parts.length < 3) {
                    continue;
                }
                // Keys are trimmed, and a repeated prefix keeps the values from its last line.
                mNames.put(parts[0].trim(), parts[1].trim());
                mNeedDetails.put(parts[0].trim(), Integer.parseInt(parts[2].trim()));
            }
        } catch (IOException | NumberFormatException e) {
            DebugUtil.log(e);
        }
    }

    /**
     * 前缀对应的银行名，查不到时为""
     */
    public String getBankName(String prefix) {
        String name = mNames.get(prefix);
        return name == null ? "" : name;
    }

    /**
     * 前缀对应的银行提现时要填支行为1，否则（含查不到）为0
     */
    public int getIsNeedDetails(String prefix) {
        Integer need = mNeedDetails.get(prefix);
        return need == null ? 0 : need;
    }
}
