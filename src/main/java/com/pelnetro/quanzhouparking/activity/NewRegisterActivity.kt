/*
 * Runs a registration screen where the user enters a username (sent as the phone number), a
 * password and an SMS code, and must tick the agreement box before registering. Getting a code is
 * a two-call chain, checkPhoneNum then getSmsCode, and only a successful send starts the shared
 * countDownTimer that locks the code button. Registration validates the fields locally, then
 * doRegister posts them and closes the screen on success. A global layout listener scrolls the
 * root so the register button stays above the soft keyboard. Network calls run on the IO scheduler
 * and deliver results on the main thread, where views are touched.
 */
package com.pelnetro.quanzhouparking.activity

import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.pelnetro.quanzhouparking.R
import com.pelnetro.quanzhouparking.entity.SmsCode
import com.pelnetro.quanzhouparking.interfaces.API
import com.pelnetro.quanzhouparking.interfaces.BaseObserver
import com.pelnetro.quanzhouparking.interfaces.UserAPI
import com.pelnetro.quanzhouparking.requestEntity.RegisterReqEntity
import com.pelnetro.quanzhouparking.utils.CommonUtil
import com.pelnetro.quanzhouparking.utils.EncryCommon
import com.pelnetro.quanzhouparking.utils.StringUtils
import com.pelnetro.quanzhouparking.utils.UIUtils
import com.pelnetro.quanzhouparking.widget.EditTextClear
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewRegisterActivity : BaseActivity() {

    /**
     * Locks the get-code button for 59 s with one tick per second; only getSmsCode starts it,
     * after the server accepts the request, and onFinish re-enables the button.
     */
    private val countDownTimer = object : CountDownTimer(59000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val seconds = millisUntilFinished / 1000
            findViewById<TextView>(R.id.getCodeView).isEnabled = false
            // Remaining milliseconds are floored to whole seconds and zero-padded: 8400 ms left
            // gives 8, shown as "08"; since the span is under 60 s, the modulo leaves values
            // unchanged.
            findViewById<TextView>(R.id.getCodeView).text = String.format("%02d", seconds % 60) + "秒后重发"
        }

        override fun onFinish() {
            findViewById<TextView>(R.id.getCodeView).text = "获取验证码"
            findViewById<TextView>(R.id.getCodeView).isEnabled = true
            cancel()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_register)
        // Root and register button are passed so the keyboard handler can scroll the root until
        // the button is visible.
        addLayoutListener(findViewById<ConstraintLayout>(R.id.rootView), findViewById<Button>(R.id.btnActionRegister))
        initUI()
    }


    private fun initUI() {

        // Both spans cover the whole agreement title, so tapping any part of it opens the
        // agreement page.
        val span = SpannableString("《停车用户协议》")
        span.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View?) {
                WebViewBigFontActivity.start(this@NewRegisterActivity, "用户协议", "http://203.0.113.21:28081/qzapp/api/web/userAgreement")
            }
        }, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.base)), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvControl).text = "我已阅读并接受"
        // append keeps the spans, so the leading plain text stays unstyled and only the appended
        // title acts as a link.
        findViewById<TextView>(R.id.tvControl).append(span)
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan.
        findViewById<TextView>(R.id.tvControl).movementMethod = LinkMovementMethod.getInstance()


        findViewById<Button>(R.id.btnActionRegister).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Checks run in a fixed order and stop at the first failure with a toast:
                // agreement box, username, empty password, password length, then SMS code.
                if (!findViewById<CheckBox>(R.id.cbControl).isChecked) {
                    showToast(resources.getString(R.string.have_not_accept_agrement))
                    return
                }
                if (StringUtils.isEmpty(findViewById<EditTextClear>(R.id.etFastUsername).text.toString())) {
                    UIUtils.showToast("用户名不能为空")
                    return
                }
                val pwd = findViewById<EditTextClear>(R.id.etFastPwd).text.toString()
                if (StringUtils.isEmpty(pwd)) {
                    UIUtils.showToast("密码不能为空")
                    return
                }
                // Accepted lengths are 6 to 16 inclusive: 5 or 17 characters are rejected, 6 and
                // 16 pass.
                if (pwd.length < 6 || pwd.length > 16) {
                    showToast(resources.getString(R.string.password_not_correct))
                    return
                }
                if (StringUtils.isEmpty(findViewById<EditText>(R.id.etCode).text.toString())) {
                    UIUtils.showToast("验证码不能为空")
                    return
                }
                doRegister(findViewById<EditTextClear>(R.id.etFastUsername).text.toString(),
                        findViewById<EditTextClear>(R.id.etFastPwd).text.toString(),
                        findViewById<EditText>(R.id.etCode).text.toString())
            }
        })
        findViewById<TextView>(R.id.getCodeView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the username is checked here; the password and agreement box are not needed
                // to request a code.
                if (StringUtils.isEmpty(findViewById<EditTextClear>(R.id.etFastUsername).text.toString())) {
                    UIUtils.showToast("用户名不能为空")
                    return
                }
                checkPhoneNum(findViewById<EditTextClear>(R.id.etFastUsername).text.toString())
            }
        })
        findViewById<RadioGroup>(R.id.loginTab).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Only the back tab reacts; any other checked id is ignored.
                when (checkedId) {
                    R.id.rbBack -> onBackPressed()
                }
            }
        })
        findViewById<TextView>(R.id.tvControlys).setOnClickListener {
            WebViewBigFontActivity.start(this, "隐私协议", "https://files.example/qzclause/private.html")
        }
    }

    /**
     * 检查手机是否已经被注册
     */
    private fun checkPhoneNum(username: String) {
        API.getRxRetrofit().create(UserAPI::class.java)
                .checkExist(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<Void>() {
                    // Success means the number is not yet registered, so the code request follows
                    // directly.
                    override fun onHandleSuccess(t: Void?) {
                        getSmsCode(username)
                    }

                    override fun onHandleError(code: Int, message: String) {
                        // Code 201 means the number already exists and no code is sent; other
                        // codes fall back to BaseObserver's default handling.
                        if (code == 201) {
                            showToast("该手机号码已被注册,请直接登录")
                        } else {
                            super.onHandleError(code, message)
                        }
                    }
                })
    }

    /**
     * 注册
     */
    private fun doRegister(username: String, pwd: String, code: String) {
        val encryAES = EncryCommon.encryPasswordAES(pwd)
        // Disabling the button blocks repeat submissions while the request is in flight; only the
        // error path re-enables it, because success leaves the screen.
        findViewById<Button>(R.id.btnActionRegister).isEnabled = false
        // The request carries the SMS code, username, an MD5 digest of the password and the
        // EncryCommon AES form of the same password, in that argument order.
        val entity = RegisterReqEntity(code, username, CommonUtil.getMD5Str(pwd), encryAES)
        API.getRxRetrofit().create(UserAPI::class.java)
                .register(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<Void>() {
                    override fun onHandleSuccess(t: Void?) {
                        showToast("注册成功")
                        onBackPressed()
                    }

                    override fun onHandleError(code: Int, message: String) {
                        super.onHandleError(code, message)
                        findViewById<Button>(R.id.btnActionRegister).isEnabled = true
                    }
                })
    }


    private fun getSmsCode(phone: String) {
        API.getRxRetrofit().create(UserAPI::class.java).getCode(SmsCode(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<Void>() {
                    // Only success is handled; on failure the timer never starts and the button
                    // stays enabled for another try.
                    override fun onHandleSuccess(t: Void?) {
                        countDownTimer.start()
                    }
                })
    }

    private fun addLayoutListener(main: View, scroll: View) {
        main.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                main.getWindowVisibleDisplayFrame(r)
                // The visible frame's bottom rises when the keyboard opens, so the gap to the root
                // view's height estimates the keyboard height.
                val heightDiff = main.rootView.height - r.bottom
                if (heightDiff > main.rootView.height / 4) { // if more than 1/4 of the screen, its probably a keyboard...
                    // Resetting the scroll first means the button's window position is measured
                    // from the unscrolled layout, so repeated layout passes don't add up offsets.
                    main.scrollTo(0, 0)
                    val location = IntArray(2)
//获取scrollToView在窗体的坐标
                    scroll.getLocationInWindow(location)
//计算root滚动高度，使scrollToView在可见区域
                    val srollHeight = location[1] + scroll.height - r.bottom
                    // Example: root 2000 px tall, visible bottom 1200 (gap 800 > 500), button top
                    // at 1500 and 100 px high gives 1500 + 100 - 1200 = 400, so the root scrolls
                    // up 400 px and the button's bottom meets the keyboard's top.
                    main.scrollTo(0, srollHeight)
                } else {
                    // A gap of at most a quarter of the root height is taken as no keyboard, so
                    // the layout returns to its unscrolled position.
                    main.scrollTo(0, 0)
                    //keyboard probably just became hidden
                }
            }
        })
    }
}
