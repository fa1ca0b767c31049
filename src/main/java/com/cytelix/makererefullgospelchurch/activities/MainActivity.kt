/*
 * Shows the app's home screen. Most of its views open another activity when tapped, and an image
 * carousel is filled from a slides endpoint. Each successful response is saved as raw text in the
 * default shared preferences under "slide_key", and that saved text is read back when a request
 * fails. Parsed slides go into imageList, which the pager adapter shares, and one dot view is
 * built per slide. A Timer, firing through a main-thread Handler, advances the pager every five
 * seconds. onPause and onDestroy cancel that Timer.
 */
package com.cytelix.makererefullgospelchurch.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.cytelix.makererefullgospelchurch.R
import com.cytelix.makererefullgospelchurch.adapters.HomeMenuAdapter
import com.cytelix.makererefullgospelchurch.adapters.SlidingImageAdapter
import com.cytelix.makererefullgospelchurch.models.HomeMenu
import com.cytelix.makererefullgospelchurch.models.Slide
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging

import java.util.Timer
import java.util.TimerTask

import org.json.JSONArray
import org.json.JSONException

class MainActivity : AppCompatActivity() {
    /**
     * Holds the same imageList reference, so slides that readSlideResponse adds appear in the
     * adapter without being passed in again.
     */
    lateinit var slidingImageAdapter: SlidingImageAdapter
    /**
     * Count of parsed slides, which stays 0 until a response parses. The auto-slide Runnable wraps
     * currentPage around at this value.
     */
    var NUM_PAGES = 0
    /**
     * Index of the page the next auto-slide tick shows. Its value when dots are built decides
     * which dot starts active.
     */
    var currentPage = 0
    lateinit var swipeTimer: Timer
    lateinit var whatWeDo: LinearLayout
    lateinit var gallery: LinearLayout
    lateinit var sermons: LinearLayout
    lateinit var news: LinearLayout
    lateinit var messageReadMore: TextView
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    lateinit var bottomSheetLayout: LinearLayout
    lateinit var cytelixWebLink: FloatingActionButton
    lateinit var viewPager: ViewPager
    lateinit var slideProgressBar:ProgressBar
    lateinit var dotsLayout: LinearLayout
    var imageList: MutableList<Slide> = ArrayList()
    /**
     * One dot per slide, indexed by pager position. It is only assigned once readSlideResponse
     * parses a response.
     */
    lateinit var dots:Array<ImageView?>
    var dotsCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        // The token is fetched asynchronously. A failed task returns without logging, and a
        // successful one only logs the token.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@OnCompleteListener
            }

            // Get new Instance ID token
            val token = task.result?.token
            Log.d("fbm_token",token!!)
        })

        FirebaseMessaging.getInstance().isAutoInitEnabled = true

        // Must run before initiateSlide, which sends its request through this library.
        AndroidNetworking.initialize(this@MainActivity)

        bottomSheetLayout = findViewById(R.id.bottom_sheet)
        messageReadMore = findViewById(R.id.message_readMore)
        messageReadMore.setOnClickListener {
            startActivity(Intent(this, PastorMessagePreviewActivity::class.java))
        }
        slideProgressBar = findViewById(R.id.slide_progress_bar)
        viewPager = findViewById(R.id.image_slide_pager)
        // The adapter is created with the still-empty list and is attached to the pager only after
        // slides are parsed.
        slidingImageAdapter = SlidingImageAdapter(this@MainActivity, imageList)

        sermons = findViewById(R.id.sermons)
        sermons.setOnClickListener {
            startActivity(Intent(this, SermonsActivity::class.java))
        }
        news = findViewById(R.id.news)
        news.setOnClickListener {
            startActivity(Intent(this, NewsActivity::class.java))
        }

        whatWeDo = findViewById(R.id.whatWeDo)
        whatWeDo.setOnClickListener {
            startActivity(Intent(this, WhatWeDoActivity::class.java))
        }
        gallery = findViewById(R.id.gallery)
        gallery.setOnClickListener {
            startActivity(Intent(this, GalleryActivity::class.java))
        }

        findViewById<MaterialButton>(R.id.contact_us_btn).setOnClickListener{
            startActivity(Intent(this, ContactUsActivity::class.java))
        }

        findViewById<MaterialButton>(R.id.about_us_btn).setOnClickListener{
            startActivity(Intent(this, AboutUsActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.seniorPastors).setOnClickListener{
            startActivity(Intent(this, OurBranchesActivity::class.java))
        }

        // BottomSheetBehavior.from requires the view's layout params to carry a
        // BottomSheetBehavior and throws otherwise.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)

        // Both callbacks are empty, so sheet state changes cause no side effects here.
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Must follow the assignment of slideProgressBar and viewPager, because the callbacks and
        // listeners set up inside use both.
        initiateSlide()

        cytelixWebLink = findViewById(R.id.cytelix_website)
        cytelixWebLink.setOnClickListener {
            val cytelixWebsiteLink = "http://devstudio.example/"
            val openWebsite = Intent(Intent.ACTION_VIEW, Uri.parse(cytelixWebsiteLink))
            startActivity(openWebsite)
        }

        val homeMenuRv = findViewById<RecyclerView>(R.id.home_menu_rv)
        // The home menu entries are fixed here, with ids 1 to 8, each with a title and a drawable.
        homeMenuRv.adapter = HomeMenuAdapter(

            this@MainActivity, arrayListOf(
                HomeMenu(1, "Gugudde Tv", R.drawable.ic_live_tv_black_24dp),
                HomeMenu(2, "Sermons", R.drawable.video_sermons),
                HomeMenu(3, "Bible", R.drawable.bible_icon),
                HomeMenu(4, "Daily Devotion", R.drawable.ic_baseline_menu_book_24),
                HomeMenu(5, "Cell Notes", R.drawable.ic_baseline_cell_notest_24),
                HomeMenu(6, "Podcast", R.drawable.ic_mic_black_24dp),
                HomeMenu(7, "Prayer Request", R.drawable.hand),
                HomeMenu(8, "Events", R.drawable.ic_event_black_24dp),
        ))

        val pastorMessage = findViewById<ImageView>(R.id.pastor_message)
        pastorMessage.setOnClickListener {
            // Any state other than expanded, including collapsed or dragging, expands the sheet,
            // and only an expanded sheet collapses.
            if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                //Open Bottom Bar
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                //Close Bottom Bar
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Sends the slides request asynchronously. It then registers the page listener and the
     * auto-slide timer right away, whether or not a response has arrived yet.
     */
    private fun initiateSlide() {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
        val editor = sharedPrefs.edit()
        AndroidNetworking.post("https://church-admin.example/Admin/api/getAllSlides.php")
                .build()
                .getAsString(object:StringRequestListener {
                    override fun onResponse(response: String) {
                        // The raw text is saved before parsing, so a body that later fails to
                        // parse is still cached and reused on errors.
                        editor.putString("slide_key",response)
                        editor.apply()
                        readSlideResponse(response)
                        slideProgressBar.visibility = View.GONE
                    }

                    override fun onError(anError: ANError) {
                        // Fall back to the last cached slides response
                        val slideResponse = sharedPrefs.getString("slide_key","")!!
                        if (slideResponse.isNotEmpty()) {
                            readSlideResponse(slideResponse)
                            slideProgressBar.visibility = View.GONE
                        }
                    }
                })

            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Clears every dot and then marks the selected one. With 3 slides and position 2,
                // dots 0 and 1 become inactive and dot 2 becomes active.
                override fun onPageSelected(position: Int) {
                    for (i in 0 until dotsCount) {
                        dots[i]!!.setImageResource(R.drawable.nonactive_dot)
                    }
                    dots[position]!!.setImageResource(R.drawable.active_dot)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })

            //For Auto Slide
            val handler = Handler()
            val Update = Runnable {
                // Before any slides parse, NUM_PAGES is 0, so every tick resets currentPage to 0
                // and requests page 0.
                if (currentPage >= NUM_PAGES) {
                    currentPage = 0
                }
                // Post-increment shows the current index, then advances it. With NUM_PAGES 3,
                // ticks show 0, 1 and 2, then 3 ≥ 3 wraps back to 0.
                viewPager.setCurrentItem(currentPage++, true)
            }
            swipeTimer = Timer()
            // The first run comes 5000 ms after scheduling, and later runs follow every 5000 ms.
            swipeTimer.schedule(object : TimerTask() {
                override fun run() {
                    handler.post(Update)
                }
            }, 5000, 5000L)

    }

    /**
     * Expects a JSON array of objects with slide_image, slide_header, slide_title and
     * slide_description fields. The image name is appended to a fixed base URL. Every call appends
     * to imageList.
     */
    fun readSlideResponse(response: String) {
        // A JSONException on any element skips the rest of the block. Slides added before it stay
        // in imageList, but the adapter is not attached and no dots are built. The exception is
        // only printed.
        try {
            val jsonRes = JSONArray(response)
            for (i in 0 until jsonRes.length()) {
                val jsonObject = jsonRes.getJSONObject(i)
                imageList.add(Slide("https://church-admin.example/Admin/api/SlideImages/" + jsonObject.getString("slide_image"), jsonObject.getString("slide_header"), jsonObject.getString("slide_title"), jsonObject.getString("slide_description")))
            }
            // The adapter is attached only after the list is filled, so the pager's first layout
            // already sees every slide.
            viewPager.adapter = slidingImageAdapter
            slideProgressBar.visibility = View.GONE
            // NUM_PAGES and dotsCount both equal the list size, so the auto-slide wrap and the dot
            // loops agree on the page count.
            NUM_PAGES = imageList.size

            dotsCount = imageList.size
            dots = arrayOfNulls<ImageView?>(dotsCount)
            this.dotsLayout = findViewById(R.id.dot_layout)

            for (i in 0 until dotsCount) {
                dots[i] = ImageView(this)
                if (i == currentPage)
                    dots[i]!!.setImageResource(R.drawable.active_dot)
                else
                    dots[i]!!.setImageResource(R.drawable.nonactive_dot)
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // setMargins takes raw pixels, so the gap between dots does not scale with screen
                // density.
                params.setMargins(8, 0, 8, 0)
                dotsLayout.addView(dots[i], params)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onPause() {
        super.onPause()
        // Stops the background timer thread so no page changes are posted while the activity is
        // not in the foreground.
        swipeTimer.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        swipeTimer.cancel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * Handled items return true to mark the selection consumed. Unknown ids fall through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.contact_us -> {
                val aboutUsIntent = Intent(this@MainActivity, AboutUsActivity::class.java)
                startActivity(aboutUsIntent)
                true
            }
            R.id.share_app -> {
                //Share Implicit Intent
                val appDownloadLink = "https://play.google.com/store/apps/details?id=" + applicationContext.packageName
                val shareBody = "Download Grace Chapel Application at : \n$appDownloadLink"
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                //shareBody -> The link defined above
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "GRACE CHAPEL MOBILE APPLICATION")
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                // Wrapping the send intent in a chooser shows the app picker on every share.
                startActivity(Intent.createChooser(sharingIntent, "Share App via:"))
                true
            }
            // Returns true with no action, so the item is consumed and nothing happens.
            R.id.show_message -> true
            R.id.visit_website -> {
                //Open Website
                val churchWebsite = "http://church.example/"
                val openChurchLink = Intent(Intent.ACTION_VIEW, Uri.parse(churchWebsite))
                startActivity(openChurchLink)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun clickedBottomSheet(view: View){
    }


    /**
     * Takes a View parameter, the signature required of a handler named by android:onClick.
     * Nothing in this class calls it.
     */
    fun openLiveStream(view: View) {
        val liveStreamIntent = Intent(this@MainActivity, LiveStreamActivity::class.java)
        startActivity(liveStreamIntent)
    }
}
