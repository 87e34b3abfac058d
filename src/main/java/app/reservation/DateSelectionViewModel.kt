/*
 * Keeps one selected date, which is today when the view model is created, and posts it to a shared
 * LiveData. Each getDateLiveData call re-posts the current selection; setting null stores it but
 * posts nothing.
 */
package app.reservation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.time.LocalDate

class DateSelectionViewModel(app: Application) : AndroidViewModel(app) {
    private var selectedDate : LocalDate? = LocalDate.now()
    private val dateLiveData = MutableLiveData<LocalDate?>()

    fun getDateLiveData(): MutableLiveData<LocalDate?> {
        dateLiveData.postValue(selectedDate)
        return dateLiveData
    }

    fun setSelectedDate(date: LocalDate?) {
        selectedDate = date
        selectedDate?.let { dateLiveData.postValue(it) }
    }

}
