/*
 * Launch router with no layout. It reads the agreement flag and opens LoginActivity if the
 * agreement was accepted, or ArgeementActivity otherwise, then finishes itself.
 */
package cn.com.ixvolio.doraemon.view.index;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.ixvolio.doraemon.utils.SpAppUtil;

public class LanchActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       if(SpAppUtil.getInstance().getUserArgementReaded()){
           startActivityAndFinish(LoginActivity.class);
       }else{
           startActivityAndFinish(ArgeementActivity.class);
       }
    }
    public void startActivityAndFinish(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        this.startActivity(intent);
        // Finishing removes this activity from the back stack, so back from the next screen does
        // not return here.
        this.finish();
    }
}
