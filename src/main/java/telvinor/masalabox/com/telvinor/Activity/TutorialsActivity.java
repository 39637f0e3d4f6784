package telvinor.masalabox.com.telvinor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import telvinor.masalabox.com.telvinor.R;

/**
 * A short page on what the app is for, shown after sign-in; its button leads to the home screen.
 */
public class TutorialsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TutorialsActivity.this, HomeActivity.class));
                finish();
            }
        });
    }
}
