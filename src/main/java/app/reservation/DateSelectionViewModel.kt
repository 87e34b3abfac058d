package app.reservation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.S_2
import java.time.LocalDate

class DateSelectionViewModel(app: Application) : AndroidViewModel(app) {
    private var selectedDate : LocalDate? = LocalDate.now()
    private val datelivedata = S_2<LocalDate?>()

    fun getDateLiveData(): S_2<LocalDate?> {
        datelivedata.n(selectedDate)
        return datelivedata
    }

    fun setSelectedDate(date: LocalDate?) {
        selectedDate = date
        // A null date is stored but not emitted; observers keep the last date until
        // getDateLiveData emits again.
        selectedDate?.let { datelivedata.n(it) }
    }

}
