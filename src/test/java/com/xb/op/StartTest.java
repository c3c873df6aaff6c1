package com.xb.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.xb.op.activity.LoginActivity;
import com.xb.op.activity.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void startWithoutTokenLandsOnLogin() {
        MainActivity main = startMain();
        Intent next = nextStarted(main);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
