/*
 * Handles resetting a password with an SMS code. Asking for a code first calls checkExist. An
 * error code of 201 means the account exists and leads to getSmsCode, whose success starts a
 * 59-second countdown on the code button. The reset button checks the fields, disables itself and
 * sends the code, the username and two processed forms of the password. It enables itself again
 * only on error. A global layout listener scrolls rootView so the reset button stays above the
 * soft keyboard.
 */
package com.pelnetro.quanzhouparking.activity

import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewTreeObserver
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_new_forget_pwd.*

class NewForgetPwdActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_forget_pwd)
        // rootView is the view that scrolls, and btnActionForgetPwd is the view kept visible.
        addLayoutListener(rootView, btnActionForgetPwd)
        initUI()
    }

    private fun initUI() {
        //重置密码按钮的响应事件
        btnActionForgetPwd.setOnClickListener {
            if (StringUtils.isEmpty(etFastUsername.text.toString())) {
                UIUtils.showToast("用户名不能为空")
                return@setOnClickListener
            }
            val pwd = etFastPwd.text.toString()
            if (StringUtils.isEmpty(pwd)) {
                UIUtils.showToast("密码不能为空")
                return@setOnClickListener
            }
            // The range is inclusive: 6 to 16 characters pass, while 5 or 17 fail.
            if(pwd.length !in 6..16){
                UIUtils.showToast(resources.getString(R.string.password_not_correct))
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(etCode.text.toString())) {
                UIUtils.showToast("验证码不能为空")
                return@setOnClickListener
            }
            doResetPwd(etFastUsername.text.toString(),etFastPwd.text.toString(),etCode.text.toString())
        }

        getCodeView.setOnClickListener {
            if (StringUtils.isEmpty(etFastUsername.text.toString())) {
                UIUtils.showToast("用户名不能为空")
                return@setOnClickListener
            }
            // The username is only checked for being non-empty before it is sent.
            checkPhoneNum(etFastUsername.text.toString())
        }

        //给标题栏设置选择监听
        loginTab.setOnCheckedChangeListener { _, p1 ->
            when (p1) {
                R.id.rbBack -> {
                    onBackPressed()
                }
            }
        }
    }

    private fun checkPhoneNum(username:String){
        API.getRxRetrofit()
                .create(UserAPI::class.java)
                .checkExist(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :BaseObserver<Void>(){
                    // Here a successful checkExist means the account was not found, so no SMS code
                    // is requested.
                    override fun onHandleSuccess(t: Void?) {
                        UIUtils.showToast("用户未注册")
                    }

                    override fun onHandleError(code: Int, message: String) {
                        // 201 is taken to mean that the user exists, and only then is a code sent;
                        // any other error falls back to the default handling.
                        if(code == 201){
                            getSmsCode(username)
                        }else{
                            super.onHandleError(code, message)
                        }
                    }
                })
    }

    private fun doResetPwd(username: String, pwd: String, code: String) {
        // This blocks duplicate submits while the request is running. Only onHandleError enables
        // the button again, since on success the screen is left.
        btnActionForgetPwd.isEnabled = false
        val regPwd = EncryCommon.encryPasswordAES(pwd)
        // The constructor arguments are positional: code, username, the getMD5Str result, then the
        // encryPasswordAES result.
        val data = RegisterReqEntity(code, username, CommonUtil.getMD5Str(pwd), regPwd)
        API.getRxRetrofit()
                .create(UserAPI::class.java)
                .forgetPwd(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<Void>(this) {
                    override fun onHandleSuccess(t: Void?) {
                        UIUtils.showToast("密码已重置")
                        onBackPressed()
                    }

                    override fun onHandleError(code: Int, message: String) {
                        super.onHandleError(code, message)
                        btnActionForgetPwd.isEnabled = true
                    }

                })
    }

    /**
     * 获取短信验证码
     *
     * @param phone 电话号码
     */
    private fun getSmsCode(phone: String) {
        API.getRxRetrofit()
                .create(UserAPI::class.java)
                .getCode(SmsCode(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<Void>() {
                    override fun onHandleSuccess(t: Void?) {
                        // The countdown starts only after the server accepts the code request, so
                        // a failed request leaves the button usable.
                        countDownTimer.start()
                    }
                })
    }


    /**
     * 定时器
     */
    private val countDownTimer:CountDownTimer = object :CountDownTimer(59000,1000) {
        override fun onTick(p0: Long) {
            // For example, p0 = 58500 gives 58 and the text "58秒后重发", while 5 gives "05". Since
            // num stays below 59, the %60 does not change it.
            val num:Long = p0/1000
            // The button is disabled again on every tick, so it stays disabled for the whole
            // countdown.
            getCodeView.isEnabled = false
            getCodeView.text = "${String.format("%02d",num%60)}秒后重发"
        }

        override fun onFinish() {
            getCodeView.text = "获取验证码"
            getCodeView.isEnabled = true
            cancel()
        }
    }



    //软键盘弹出时滚动视图,使按钮保持可见
    private fun addLayoutListener(main: View, scroll: View) {

        main.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                main.getWindowVisibleDisplayFrame(rect)
                // The keyboard counts as shown when more than a quarter of the root height is
                // hidden. For example, a height of 1920 with rect.bottom at 1100 hides 820, which
                // is more than 480.
                if (main.rootView.height - rect.bottom > main.rootView.height / 4) {
                    // Scrolling back to 0 first makes getLocationInWindow measure the button's
                    // unscrolled position.
                    main.scrollTo(0, 0)
                    val location = IntArray(2)
                    scroll.getLocationInWindow(location)
                    // The scroll distance is how far the button's bottom lies below the visible
                    // frame. For example, a top of 1000 plus a height of 150 against a frame
                    // bottom of 1100 gives 50.
                    val srollHeight = location[1] + scroll.height - rect.bottom
                    main.scrollTo(0, srollHeight)
                } else {
                    //键盘隐藏
                    main.scrollTo(0, 0)
                }
            }
        })
    }

}
