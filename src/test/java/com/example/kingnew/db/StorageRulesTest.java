/*
 * Checks AreaRepository, obtained through getInstance with the application context, against three
 * storage rules: the saved login, home grid icon flags, and region names imported on first start.
 */
package com.example.kingnew.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.jobs.AppTestBase;
import com.example.kingnew.util.common.NumberFormatUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.dian.TubiaoChose;
import me.kingnew.dian.User;

public class StorageRulesTest extends AppTestBase {

    @Test
    public void theLoginIsSavedWithItsPasswordTransformedAndReadBack() {
        AreaRepository repository = AreaRepository.getInstance(DaggerApplication.appContext);
        // Saves a login; the stored password must differ from the plain one yet decrypt back to it
        // with NumberFormatUtil.decrypt.
        repository.saveUserInfo("42", "13800000009", "secret1");
        User user = repository.getCurrentUser();
        assertEquals("42", user.getUserid());
        assertNotEquals("secret1", user.getPassword());
        assertEquals("secret1", NumberFormatUtil.decrypt(user.getPassword()));
        // After deleteUser no current user is left, so getCurrentUser returns null.
        repository.deleteUser();
        assertEquals(null, repository.getCurrentUser());
    }

    @Test
    public void homeGridFlagsAreStoredAndCleared() {
        AreaRepository repository = AreaRepository.getInstance(DaggerApplication.appContext);
        repository.setHomeIconShown("1011", true);
        repository.setHomeIconShown("1046", true);
        // The last call for a code wins: 1046, set and then cleared, must be absent, while 1011
        // stays chosen.
        repository.setHomeIconShown("1046", false);
        List<String> chosen = new ArrayList<>();
        for (TubiaoChose choice : repository.getTubiaoChoices()) {
            chosen.add(choice.getIschosename());
        }
        assertTrue(chosen.contains("1011"));
        assertTrue(!chosen.contains("1046"));
    }

    @Test
    public void theCityDataIsImportedAtTheFirstStart() {
        AreaRepository repository = AreaRepository.getInstance(DaggerApplication.appContext);
        assertEquals("山东省", repository.getRegionName("370000"));
        assertEquals("明水街道", repository.getRegionName("370114001"));
        // Known codes give province and street names; an unknown code gives an empty string, not
        // null.
        assertEquals("", repository.getRegionName("999999"));
    }
}
