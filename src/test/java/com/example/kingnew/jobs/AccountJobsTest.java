package com.example.kingnew.jobs;

import org.junit.Test;

public class AccountJobsTest extends AppTestBase {

    @Test
    public void registerANewAccount() {
        register("13800000001", "abc12345");
    }
}
