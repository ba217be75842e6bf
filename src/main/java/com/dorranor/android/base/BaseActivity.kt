package com.dorranor.android.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorranor.android.ble.BleManager
import com.dorranor.android.utils.BleData
import com.dorranor.android.utils.RxBus
import com.zallelin.blesdk2208a.Util.BleSDK
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Calendar

/**
 * Activity side of MVP and of the band link: the presenter comes from getNewPresenter() in onCreate,
 * gets this activity as its view and observes its lifecycle; while the activity lives, every reply
 * frame from the band is parsed and handed to dataCallback on the main thread.
 */
abstract class BaseActivity<P : MVPBasePresenter<*>> : AppCompatActivity() {
    lateinit var presenter: P

    private var bleSubscription: Disposable? = null

    abstract fun getNewPresenter(): P

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Before the presenter and subclasses run, so BleManager already has a context.
        BleManager.init(applicationContext)
        presenter = getNewPresenter()
        (presenter as MVPBasePresenter<BaseView<*>>).attachView(this as BaseView<*>)
        lifecycle.addObserver(presenter)
        // Only data frames with bytes pass. observeOn moves them to the main thread so
        // dataCallback may touch views.
        bleSubscription = RxBus.getInstance().toObservable(BleData::class.java)
            .filter { it.action == BleManager.ACTION_DATA_AVAILABLE && it.bytes != null }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dataCallback(BleSDK.DataParsingWithData(it.bytes)) }
    }

    override fun onDestroy() {
        // Disposed first, so no frame reaches dataCallback after the presenter is detached.
        bleSubscription?.dispose()
        lifecycle.removeObserver(presenter)
        presenter.detachView()
        super.onDestroy()
    }

    /** One parsed band reply: "dataType", "dataEnd" and "dicData" (see BleSDK.DataParsingWithData). */
    open fun dataCallback(maps: Map<String, Any>) {}

    /**
     * Throws when dataType is missing or not a String.
     */
    fun getDataType(maps: Map<String, Any>): String = maps["dataType"] as String

    @Suppress("UNCHECKED_CAST")
    fun getData(maps: Map<String, Any>): Map<String, String> = maps["dicData"] as Map<String, String>

    /**
     * Dropped when no link or write characteristic exists; see BleManager.writeValue.
     */
    fun sendValue(value: ByteArray) {
        BleManager.getInstance().writeValue(value)
    }

    /** Sets the band's clock to the phone's time. */
    fun setTime() {
        sendValue(BleSDK.SetDeviceTime(Calendar.getInstance()))
    }
}
