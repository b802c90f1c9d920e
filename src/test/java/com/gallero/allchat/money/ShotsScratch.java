package com.gallero.allchat.money;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import com.gallero.allchat.R;
import com.gallero.allchat.page.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotsScratch {
    static void shot(View root, String name) throws Exception {
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    public void shots() throws Exception {
        new java.io.File("/tmp/shots").mkdirs();
        Kit.me();
        Class<?>[] cs = {SendRedEnvelopeActivity.class, SendRedEnvelopePrivateActivity.class, RedEnvelopeDetailActivity.class, EnvelopeRecordsActivity.class,
                TransferMoneyActivity.class, TransferScoreActivity.class, SetPayPwdActivity.class, UpdatePayPwdActivity.class, ForgetPayPwdActivity.class,
                ResetPayPwdActivity.class, CheckPwdActivity.class, CertificationActivity.class};
        for (Class<?> c : cs) {
            Activity a = Robolectric.buildActivity((Class<Activity>) c, new Intent().putExtra("INTENT_TARGET_ID_KEY", 5)).setup().get();
            Kit.settle();
            shot(a.getWindow().getDecorView(), c.getSimpleName());
        }
        int[] ls = {R.layout.pop_input_pay_pwd, R.layout.pop_input_pay_pwd_transfer, R.layout.pop_grab_red_envelope, R.layout.pop_get_transfer_money,
                R.layout.dialog_cert, R.layout.item_message_red_envelope, R.layout.item_message_transfer, R.layout.pop_switch_red_envelop, R.layout.pop_get_picture_way, R.layout.item_red_envelope_people};
        for (int l : ls) shot(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(l, null), RuntimeEnvironment.getApplication().getResources().getResourceEntryName(l));
    }
}
