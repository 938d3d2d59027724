/*
 * Login screen with two modes that a radio group switches between: username plus password, and
 * username plus SMS code. Each action button checks its fields and then calls UserAPI through
 * Retrofit, doing the work on the io scheduler and handling results on the main thread. On
 * success, handlerSuccess copies the session into the APP fields and the default
 * SharedPreferences, sends a broadcast, sets the result and closes the screen. A successful code
 * request starts a countdown that locks the get-code view, and a layout listener keeps the
 * password-login button above the soft keyboard.
 */
package com.pelnetro.quanzhouparking.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.preference.PreferenceManager
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.pelnetro.quanzhouparking.APP
import com.pelnetro.quanzhouparking.R
import com.pelnetro.quanzhouparking.entity.LoginResData
import com.pelnetro.quanzhouparking.entity.SmsCode
import com.pelnetro.quanzhouparking.interfaces.API
import com.pelnetro.quanzhouparking.interfaces.BaseObserver
import com.pelnetro.quanzhouparking.interfaces.UserAPI
import com.pelnetro.quanzhouparking.requestEntity.LoginReqEntity
import com.pelnetro.quanzhouparking.utils.CommonUtil
import com.pelnetro.quanzhouparking.utils.EncryCommon
import com.pelnetro.quanzhouparking.utils.StringUtils
import com.pelnetro.quanzhouparking.utils.UIUtils
import com.pelnetro.quanzhouparking.widget.EditTextClear
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewLoginActivity :BaseActivity(), RadioGroup.OnCheckedChangeListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_login)
        initUI()
    }

    /**
     * Wires every listener once at creation. The two forgot-password links and the two register
     * links each open the same screen, so either tab reaches both screens.
     */
    private fun initUI() {

        findViewById<RadioGroup>(R.id.loginTab).setOnCheckedChangeListener(this)

        findViewById<TextView>(R.id.forgetPwd1).setOnClickListener {
            startActivity(Intent(this, NewForgetPwdActivity::class.java))
        }

        findViewById<TextView>(R.id.forgetPwd2).setOnClickListener {
            startActivity(Intent(this, NewForgetPwdActivity::class.java))
        }

        findViewById<TextView>(R.id.registerAction1).setOnClickListener {
            startActivity(Intent(this, NewRegisterActivity::class.java))
        }

        findViewById<TextView>(R.id.registerAction2).setOnClickListener {
            startActivity(Intent(this, NewRegisterActivity::class.java))
        }


        // The root layout scrolls so that the password-login button stays visible when the
        // keyboard is open. The fast-login button gets no such handling.
        addLayoutListener(findViewById<ConstraintLayout>(R.id.rootView),findViewById<Button>(R.id.btnNormalAction))

        // Both fields are checked before either is read, so an empty field only shows a toast and
        // sends no request.
        findViewById<Button>(R.id.btnNormalAction).setOnClickListener {
            val userName: String?
            if (StringUtils.isEmpty(findViewById<EditTextClear>(R.id.etUsernameNormal).text.toString())) {
                UIUtils.showToast("用户名不能为空")
                return@setOnClickListener
            }
            val regPwd: String?
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.etPwdNormal).text.toString())) {
                UIUtils.showToast("密码不能为空")
                return@setOnClickListener
            }
            userName=findViewById<EditTextClear>(R.id.etUsernameNormal).text.toString()
            regPwd = findViewById<EditText>(R.id.etPwdNormal).text.toString()
            //登录
            loginByPwd(userName,regPwd!!)

        }
        findViewById<Button>(R.id.btnFastAction).setOnClickListener {
            if (StringUtils.isEmpty(findViewById<EditTextClear>(R.id.etFastUsername).text.toString())) {
                UIUtils.showToast("用户名不能为空")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.etSms).text.toString())) {
                UIUtils.showToast("验证码不能为空")
                return@setOnClickListener
            }
            val username = findViewById<EditTextClear>(R.id.etFastUsername).text.toString()
            val smsCode = findViewById<EditText>(R.id.etSms).text.toString()
            //登录
            loginByCode(username, smsCode)

        }
        // Needs only the fast-login username. The SMS field is not checked until the fast-login
        // button is pressed.
        findViewById<TextView>(R.id.getCodeView).setOnClickListener {
            if (StringUtils.isEmpty(findViewById<EditTextClear>(R.id.etFastUsername).text.toString())) {
                UIUtils.showToast("用户名不能为空")
                return@setOnClickListener
            }
            val userName = findViewById<EditTextClear>(R.id.etFastUsername).text.toString()
            getSmsCode(userName)
        }

    }

    /**
     * Shows one of the two login layouts and hides the other. Other checked ids leave visibility
     * unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

        when (checkedId) {
            R.id.rbNormal -> {
                findViewById<LinearLayout>(R.id.layoutLoginNormal).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layoutLoginFast).visibility = View.GONE
            }
            R.id.rbFast -> {
                findViewById<LinearLayout>(R.id.layoutLoginNormal).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutLoginFast).visibility = View.VISIBLE
            }

        }
    }

    /**
     * The request carries the plain username, an MD5 digest of the raw password and an
     * AES-encrypted copy of it. Failures are left to BaseObserver, so only success is handled
     * here.
     */
    private fun loginByPwd(userName: String, regPwd: String) {
        val pwd = EncryCommon.encryPasswordAES(regPwd)
        val loginReqEntity = LoginReqEntity.ByPwd(userName,CommonUtil.getMD5Str(regPwd),pwd)
        API.getRxRetrofit().create(UserAPI::class.java).loginByPwd(loginReqEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<LoginResData>(this, false) {
                    override fun onHandleSuccess(data: LoginResData) {
                        handlerSuccess(data,true)
                    }
                })

    }

    /**
     * Passes the username and code as typed, with no encoding. Success goes to the same handler
     * with isLoginByPwd false.
     */
    private fun loginByCode(username: String?, smsCode: String?) {
        val loginReqEntity = LoginReqEntity.ByCode(username!!, smsCode!!)
        API.getRxRetrofit().create(UserAPI::class.java).LoginBySms(loginReqEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<LoginResData>(this, false) {
                    override fun onHandleSuccess(t: LoginResData) {
                        handlerSuccess(t,false)
                    }

                })

    }

    /**
     * The flag decides which username field is saved as APP.user. The password tab's field is used
     * for password login and the fast tab's field for SMS login. The fields are read again at this
     * point, so the stored name is whatever they hold when the response arrives.
     */
    private fun handlerSuccess(data: LoginResData,isLoginByPwd:Boolean) {
        APP.token = data.token
        APP.userId = data.userId
        APP.user=if (isLoginByPwd){findViewById<EditTextClear>(R.id.etUsernameNormal).text.toString()}else{findViewById<EditTextClear>(R.id.etFastUsername).text.toString()}
        APP.token = APP.token
        APP.userId = APP.userId
        APP.isLogin = true
        APP.plate = data.plateNum
        // Other components can react to the login through this broadcast action. It is sent before
        // the prefs are written and before the result is set.
        sendBroadcast(Intent("com.pelnetro.quanzhouparking.login.success"))
        showToast("登录成功")
        // Persists the same values just placed in APP, so the session can be restored from the
        // default preferences.
        saveLoginInfo(APP.user, APP.userId, APP.token, APP.isLogin, APP.plate)
        setResult(666) // LOGIN_SUCCESS, the code every login-gated caller checks
        MobclickAgent.onProfileSignIn(APP.user);
        finish()
    }

    /**
     * The countdown starts only in onHandleSuccess. A failed request leaves the get-code view
     * enabled and lets the user retry at once.
     */
    private fun getSmsCode(phone: String?) {
        API.getRxRetrofit().create(UserAPI::class.java).getCode(SmsCode(phone!!))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<Void>() {
                    override fun onHandleSuccess(t: Void?) {
                        countDownTimer.start()

                    }
                })

    }
    /**
     * Runs for 59 seconds with a tick each second. The view is disabled on every tick, and
     * onFinish restores its label and enables it again.
     */
    private val countDownTimer = object : CountDownTimer(59000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the fraction. For example, 30500 ms left gives 30, which
            // prints as "30" followed by the resend text. Values stay below 60, so "% 60" does not
            // change them.
            val second = millisUntilFinished / 1000
            findViewById<TextView>(R.id.getCodeView).isEnabled = false
            findViewById<TextView>(R.id.getCodeView).text = String.format("%02d", second % 60) + "秒后重发"
        }

        override fun onFinish() {
            findViewById<TextView>(R.id.getCodeView).text = "获取验证码"
            findViewById<TextView>(R.id.getCodeView).isEnabled = true
            cancel()
        }
    }

    /**
     * apply() writes asynchronously. The keys must match whatever reads them back to restore the
     * login.
     */
    private fun saveLoginInfo(user: String?, userId: String?, token: String?, isLogin: Boolean, plate: String?) {
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = sp.edit()
        editor.putString("user", user)
        editor.putString("userId", userId)
        editor.putString("token", token)
        editor.putBoolean("isLogin", isLogin)
        editor.putString("plate", plate)
        editor.apply()
    }
    //软键盘弹出后如果依然无法显示全部，就滚动到没有遮挡的位置。
    private fun addLayoutListener(main: View, scroll: View) {
        // Runs on every layout pass, so the scroll offset is recomputed each time the keyboard
        // opens, closes or changes size.
        main.viewTreeObserver.addOnGlobalLayoutListener {
          val rect = Rect()
            main.getWindowVisibleDisplayFrame(rect)

            // This is the part of the root view hidden below the visible frame. The code treats a
            // hidden area of more than a quarter of the height as the keyboard being shown.
            val mainInvisibleHeight = main.rootView.height - rect.bottom
            val screenHeight = main.rootView.height

            if (mainInvisibleHeight > screenHeight / 4) {
                // Resetting the scroll first means the measured button position does not include
                // an earlier offset. Without it, offsets would pile up across layout passes.
                main.scrollTo(0, 0)
                val location = IntArray(2)
                scroll.getLocationInWindow(location)
                // This is how far the button's bottom edge lies below the visible area. For
                // example, with root height 2000 and rect.bottom 1200, 800 px are hidden, which is
                // more than 500. A button at window y 1200 with height 100 then gives a scroll of
                // 100.
                val srollHeight = location[1] + scroll.height - rect.bottom
                main.scrollTo(0, srollHeight)
            } else {
                main.scrollTo(0, 0)
            }
        }
    }

}
