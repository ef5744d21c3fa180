/*
 * Serves as a menu for the printing screens: the back button closes it, and each of four rows
 * opens one print screen. All five clicks reach onClick through ButterKnife and are told apart by
 * view ID.
 */
package com.example.kingnew.user.print;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;

import me.kingnew.zz.R;

public class PrintSetupActivity extends BaseActivity {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.print_connection)
    LinearLayout printConnection;
    @Bind(R.id.print_settings)
    LinearLayout printSettings;
    @Bind(R.id.print_notesstyle)
    LinearLayout printNotesstyle;
    @Bind(R.id.print_problems)
    LinearLayout printProblems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setup);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.id_btnback, R.id.print_connection, R.id.print_settings, R.id.print_notesstyle, R.id.print_problems})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                // Only finishes; nothing is saved from this menu.
                finish();
                break;
            case R.id.print_connection:
                // Tells the connection screen it was opened from here: "printset" selects its
                // setup analytics event, and "backToMain" makes its OK button return to
                // MainActivity.
                Intent connect = new Intent(context, PrintConnectionActivity.class);
                connect.putExtra("printset", true);
                connect.putExtra("backToMain", true);
                startActivity(connect);
                break;
            case R.id.print_settings:
                // The settings, notes-style and problems screens are opened without any extras.
                startActivity(new Intent(context, PrintSettingsActivity.class));
                break;
            case R.id.print_notesstyle:
                startActivity(new Intent(context, PrintNotesstyleActivity.class));
                break;
            case R.id.print_problems:
                startActivity(new Intent(context, PrintProblemsActivity.class));
                break;
            default:
                break;
        }
    }
}
