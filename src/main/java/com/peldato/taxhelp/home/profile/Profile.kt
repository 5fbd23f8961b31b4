/*
 * Shows and edits the signed-in user's profile. On creation it fills name and mobile from
 * LoginSession, then starts two Retrofit calls whose callbacks fill the form and build the state
 * dropdown. A profile picture can come from the gallery or the camera once the permission check
 * passes. onActivityResult turns the chosen image into a Base64 JPEG string and a file name,
 * stored in imagetostring and imagename. On submit the validators are checked in a fixed order and
 * the first failure's message is shown; only when all pass and a gender is checked are the values
 * handed to Profile_Services.UpdateProfile.
 */
package com.peldato.taxhelp.home.profile

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.home.Home
import com.peldato.taxhelp.models.ProfileResponseModel
import com.peldato.taxhelp.models.StateResponseModel
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Profile : AppCompatActivity() {
    lateinit var dob: TextView
    lateinit var name: TextView
    lateinit var email: EditText
    lateinit var mobile: TextView
    lateinit var address: EditText
    lateinit var pincode: EditText
    private lateinit var autoCompleteTextViewState: AutoCompleteTextView
    /**
     * Looked up by the same id as autoCompleteTextViewState, so both names point at one widget;
     * submit and getProfile use this name, while the dropdown setup uses the other.
     */
    lateinit var state: EditText
    lateinit var city: EditText

    lateinit var uploadIcons: ImageButton

    lateinit var radioGroup: RadioGroup
    /**
     * Used only as the upload dialog's window background in openImagePicker.
     */
    val colorDrawable: ColorDrawable = ColorDrawable(Color.parseColor("#00000000"))
    /**
     * Assigned only in openImagePicker, and onActivityResult dismisses it, so an image result
     * assumes the picker dialog was opened earlier in this activity instance.
     */
    private lateinit var uploaddialog: AlertDialog
    lateinit var imgDisplay: ImageView
    /**
     * imagetostring and imagename stay null until an image is picked or captured, and
     * UpdateProfile receives them as they are, so a submit without a new picture passes nulls.
     */
    var imagetostring: String?= null
    var imagename: String?= null
    /**
     * Holds the gallery image decoded in onActivityResult; the no-argument encode() reads it from
     * here.
     */
    var bitmap: Bitmap?= null
    /**
     * Request code that tags camera-capture results in onActivityResult.
     */
    private val CAPTURE_IMAGE_REQUEST_CODE = 123
    private lateinit var login: LoginSession
    /**
     * Used both for the gallery pick result and for the permission request; the two stay apart
     * because they come back through different callbacks.
     */
    private val PICK_IMAGE_REQUEST_CODE = 101
    /**
     * Assigned only after fetchStates succeeds, in the same step that registers the TextWatcher
     * that reads it, so the watcher never sees it uninitialized.
     */
    lateinit var stateNames: List<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        this@Profile.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        var backfrompan = findViewById<ImageView>(R.id.backprofile)
        dob = findViewById(R.id.dobText)
        mobile = findViewById(R.id.phone)
        name = findViewById(R.id.nameText)
        email = findViewById(R.id.emailText)
        address = findViewById(R.id.addressText)
        pincode = findViewById(R.id.pincodeText)
        autoCompleteTextViewState = findViewById(R.id.stateText)
        // With a threshold of 1, suggestions appear after the first typed character.
        autoCompleteTextViewState.threshold = 1

// Set item click listener for the AutoCompleteTextView
        autoCompleteTextViewState.setOnItemClickListener { _, _, position, _ ->
            val selectedState = autoCompleteTextViewState.adapter.getItem(position) as String
            // Passing false stops the view from running its own filtering on the chosen text, so
            // the dropdown does not reopen after a selection.
            autoCompleteTextViewState.setText(selectedState, false)
        }
        state = findViewById(R.id.stateText)
        city = findViewById(R.id.cityText)
        uploadIcons = findViewById(R.id.uploadIcon)
        imgDisplay = findViewById(R.id.displayCircularimg)
        radioGroup = findViewById(R.id.radioGroup)
        var submit = findViewById<ExtendedFloatingActionButton>(R.id.submitextended_fab)

        val window: Window = this.window
        window.statusBarColor = ContextCompat.getColor(this, R.color.yellow)
        // Name and mobile are shown from the stored session at once; getProfile overwrites them
        // later if the server returns a profile.
        login = LoginSession(this)
        val user: HashMap<String, String>? = login.getUserDetails()
        name.text = user?.get("name")
        mobile.text = user?.get("mobile")

        // Both calls are asynchronous, so their callbacks may write into the views in either order
        // after onCreate returns.
        getProfile()
        fetchStates()
        // Tags any crash report from this point on with the screen it came from.
        FirebaseCrashlytics.getInstance().setCustomKey("Screen", "ProfileScreen")
        backfrompan.setOnClickListener {
            startActivity(Intent(this, Home::class.java))
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
        uploadIcons.setOnClickListener {
            // Both grants are needed; if either is missing, requestPermission asks, and
            // onRequestPermissionsResult opens the picker after a grant.
            if (checkPermission()) {
                openImagePicker()
            } else {
                requestPermission()
            }
        }
        dob.setOnClickListener {
            initDatePicker()
        }
        submit.setOnClickListener {
            // Holds -1 when no radio button in the group is checked.
            val selectedRadioButtonId: Int = radioGroup.checkedRadioButtonId
            // All six validators run before any result is checked, but the nested ifs report only
            // the first failure, in the order name, email, address, pincode, state, city, then
            // gender. For example, an empty name together with a bad email shows only "Name cannot
            // be empty."
            var res = nameValidate(name.text.toString().trim())
            var res1 = isEmailValid(email.text.toString().trim())
            var res2 = addressValidate(address.text.toString().trim())
            var res3 = pincodeValidate(pincode.text.toString().trim())
            var statee = stateValidate(state.text.toString().trim())
            var cityy = cityValidate(city.text.toString().trim())

            if (res.first) {
                if (res1.first) {
                    if (res2.first) {
                        if (res3.first) {
                            if (statee.first) {
                                if (cityy.first) {
                                    if (selectedRadioButtonId != -1) {
                                        val selectedRadioButton =
                                            findViewById<RadioButton>(selectedRadioButtonId)
                                        // Country is fixed to "India". Mobile is sent untrimmed
                                        // and is not validated. dob is sent as displayed text,
                                        // such as "MAR 5 1990" from the picker or whatever
                                        // getProfile put there.
                                        Profile_Services(this@Profile).UpdateProfile(
                                            name.text.toString().trim(),
                                            mobile.text.toString(),
                                            email.text.toString().trim(),
                                            city.text.toString().trim(),
                                            pincode.text.toString().trim(),
                                            "India",
                                            state.text.toString().trim(),
                                            address.text.toString().trim(),
                                            imagetostring,
                                            imagename,
                                            dob.text.toString(),
                                            selectedRadioButton.text.toString()
                                        )

                                    } else {
                                        Toast.makeText(
                                            this,
                                            "Please select a gender",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    val message = cityy.second
                                    Toast.makeText(this@Profile, message, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                val message = statee.second
                                Toast.makeText(this@Profile, message, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            val message = res3.second
                            Toast.makeText(this@Profile, message, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        val message = res2.second
                        Toast.makeText(this@Profile, message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val message = res1.second
                    Toast.makeText(this@Profile, message, Toast.LENGTH_SHORT).show()
                }
            } else {
                val message = res.second
                Toast.makeText(this@Profile, message, Toast.LENGTH_SHORT).show()
            }
        }



    }
    private fun checkPermission(): Boolean {
        // Below TIRAMISU, READ_EXTERNAL_STORAGE is checked; from TIRAMISU on, READ_MEDIA_IMAGES is checked
        // instead. Both branches also require CAMERA, so even the gallery route needs the camera
        // grant.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
        }
    }
    /**
     * Asks for both permissions in one request under code 101, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ),
                PICK_IMAGE_REQUEST_CODE
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES
                ),
                PICK_IMAGE_REQUEST_CODE
            )
        }
    }

    // Bottom dialog to choose the image source
    private fun openImagePicker() {
        val builder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        // Inflated with no parent because the builder attaches the view to the dialog window
        // itself.
        val view = inflater.inflate(R.layout.upload_image_source, null)
        val removeBtn = view.findViewById<ImageButton>(R.id.removeupload)
        val cameraBtn = view.findViewById<ImageButton>(R.id.uploadcamera)
        val galleryBtn = view.findViewById<ImageButton>(R.id.uploadgallery)
        val uploadcamera = view.findViewById<TextView>(R.id.uploadcameratext)
        val uploadgallery = view.findViewById<TextView>(R.id.uploadgallerytext)
        builder.setView(view)
        // Not cancelable, so the dialog closes only through removeBtn or after a successful image
        // result.
        builder.setCancelable(false)

        // Window changes need the dialog created first, since getWindow belongs to the built
        // dialog; gravity BOTTOM pins it to the screen's bottom edge.
        uploaddialog = builder.create()
        uploaddialog.getWindow()?.setBackgroundDrawable(colorDrawable)
        uploaddialog.getWindow()?.attributes?.gravity = Gravity.BOTTOM
        uploaddialog.getWindow()?.setAttributes(uploaddialog.getWindow()?.attributes)
        uploaddialog.getWindow()?.attributes?.windowAnimations = R.style.DialogAnimation
        uploaddialog.show()

        // The icon and its label (see uploadcamera below) start the same capture intent;
        // resolveActivity guards against devices with no app that handles it.
        cameraBtn.setOnClickListener {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (cameraIntent.resolveActivity(packageManager) != null) {
                startActivityForResult(cameraIntent, CAPTURE_IMAGE_REQUEST_CODE)
            } else {
                Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show()
            }
        }

        // The icon and its label both start the pick intent, and its result returns under
        // PICK_IMAGE_REQUEST_CODE.
        galleryBtn.setOnClickListener {
            val galleryIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            galleryIntent.type = "image/*"
            startActivityForResult(galleryIntent, PICK_IMAGE_REQUEST_CODE)
        }
        uploadcamera.setOnClickListener {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (cameraIntent.resolveActivity(packageManager) != null) {
                startActivityForResult(cameraIntent, CAPTURE_IMAGE_REQUEST_CODE)
            } else {
                Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show()
            }
        }
        uploadgallery.setOnClickListener {
            val galleryIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            galleryIntent.type = "image/*"
            startActivityForResult(galleryIntent, PICK_IMAGE_REQUEST_CODE)
        }
        removeBtn.setOnClickListener {
            uploaddialog.dismiss()
        }
    }

    /**
     * Canceled results and results without data are ignored and leave the dialog open. A gallery
     * pick or a capture that yields a bitmap closes it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                val imageUri: Uri? = data.data

                // The picked image is shown straight from its URI before decoding, so the preview
                // appears even if decoding below fails.
                imgDisplay.setImageURI(imageUri)
                try {
                    // Decoding the URI can throw IOException. The catch shows "Failed!" but leaves
                    // any earlier imagetostring and imagename unchanged, and the dialog is still
                    // dismissed.
                    bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                    imagetostring = encode()
                    // Wrapping the name in File and calling toString yields just the relative
                    // name, for example "1234567890123.jpg".
                    imagename = File(Calendar.getInstance().timeInMillis.toString() + ".jpg").toString()
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show()
                }
                uploaddialog.dismiss()
            }
        } else if (requestCode == CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                val extras: Bundle? = data.extras
                // The camera app returns its picture as a Bitmap in the "data" extra; if it is
                // missing or not a Bitmap, nothing is stored and the dialog stays open.
                val capturedImage: Bitmap? = extras?.get("data") as? Bitmap
                capturedImage?.let {
                    // The upload string is encoded at quality 50 by encode(it), while the copy
                    // written to filesDir below uses quality 100 and serves only as the preview
                    // source.
                    imagetostring = encode(it)
                    imagename = System.currentTimeMillis().toString() + ".jpg"
                    val imageFile = File(filesDir, imagename)
                    val fos = FileOutputStream(imageFile)
                    it.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.close()
                    val imageUri = Uri.fromFile(imageFile)
                    imgDisplay.setImageURI(imageUri)

                    uploaddialog.dismiss()
                }
            }
        }
    }
    /**
     * Compresses to JPEG at quality 50 and Base64-encodes with NO_WRAP, so the result is one line
     * with no newline characters.
     */
    fun encode(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        val imageBytes = baos.toByteArray()
        return Base64.encodeToString(imageBytes, Base64.NO_WRAP)
    }

    /**
     * Same encoding as encode(bitmap) but reads the bitmap field; if that field is null, nothing
     * is compressed and the encoded result has no image bytes.
     */
    fun encode(): String {
        val baos = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        val image: ByteArray = baos.toByteArray()
        val encImage = Base64.encodeToString(image, Base64.NO_WRAP)
        return encImage
    }

    /**
     * Starts the capture intent when a handler exists, otherwise shows a toast;
     * onRequestPermissionsResult calls it for code 123.
     */
    private fun captureImageFromCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(cameraIntent, CAPTURE_IMAGE_REQUEST_CODE)
        } else {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Only grantResults[0] is checked. Given the array order in requestPermission, that is
     * READ_EXTERNAL_STORAGE below TIRAMISU and CAMERA from TIRAMISU on, so the second permission's
     * result is not looked at.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PICK_IMAGE_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker()
            } else {
                Toast.makeText(this, "Storage permission denied", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == CAPTURE_IMAGE_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                captureImageFromCamera()
            } else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Sends {"user_id": id} taken from the session and fills the form only when the body's success
     * equals 1; any other value or HTTP error shows "Please Try Again".
     */
    fun getProfile() {
        val apiService = ApiUtils.getApiService()

        val map = JsonObject()
        val user: HashMap<String, String>? = login.getUserDetails()
        map.addProperty("user_id", user?.get("id"))
        Log.w("BTAG", "Map $map")

        val req = apiService.getProfile(map)

        req.enqueue(object : Callback<ProfileResponseModel> {
            override fun onResponse(
                call: Call<ProfileResponseModel>,
                response: Response<ProfileResponseModel>,
            ) {
                if (response.isSuccessful) {
                    val sucess = response.body()!!.success
                    if (sucess!=null && sucess == 1) {
                        // Every field is filled only when the profile's name is non-null; a null
                        // name leaves the whole form as it was.
                        response.body()?.profile?.getName()
                            ?.let { it1 ->
                                name.setText(response.body()?.profile?.getName())
                                mobile.setText(response.body()?.profile?.getMobile())
                                email.setText(response.body()?.profile?.getEmail())
                                address.setText(response.body()?.profile?.getAddress())
                                pincode.setText(response.body()?.profile?.getPincode())
                                city.setText(response.body()?.profile?.getCity_name())
                                state.setText(response.body()?.profile?.getState_name())
                                dob.setText(response.body()?.profile?.getDob())
                                val gn = response.body()?.profile?.getGender()
                                // Gender must match "Male" or "Female" exactly; any other value
                                // leaves the radio group unchanged, so submit then asks for a
                                // gender.
                                if(gn=="Male")
                                {
                                    radioGroup.check(R.id.radioMale)
                                }
                                else if(gn=="Female")
                                {
                                    radioGroup.check(R.id.radioFemale)
                                }
                            }
                        val imagename = response.body()?.profile?.getProfile_img()

                        if (imagename != "") {
                            // The picture is loaded with Glide only when the value starts with
                            // "http" in any letter case; other values are ignored and the current
                            // image stays.
                            if (imagename?.lowercase()?.startsWith("http") == true) {
                                Glide.with(this@Profile).load(response.body()!!.profile?.getProfile_img()).into(imgDisplay)
                            }

                        }


                    } else {
                        Toast.makeText(this@Profile, "Please Try Again", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast.makeText(this@Profile, "Please Try Again", Toast.LENGTH_SHORT).show()
                }
            }

            // A network failure is only logged, so the form keeps the session name and mobile and
            // the other fields stay empty.
            override fun onFailure(call: Call<ProfileResponseModel>, t: Throwable) {
                // Handle network error
                Log.w("BTAGG", "post registration to API f ${t.message}")
            }
        })
    }

    /**
     * Fills the state dropdown from the server list when success equals 1; null state names become
     * empty entries.
     */
    private fun fetchStates() {
        val apiService = ApiUtils.getApiService()

        apiService.getstates().enqueue(object : Callback<StateResponseModel> {
            override fun onResponse(
                call: Call<StateResponseModel>,
                response: Response<StateResponseModel>,
            ) {
                if (response.isSuccessful) {
                    val stateResponse = response.body()
                    if (stateResponse != null) {
                        val sucess = stateResponse.success
                        if (sucess != null && sucess == 1) {
                            stateNames =
                                response.body()?.list?.map { it.state_name ?: "" } ?: emptyList()

                            // The adapter gets its own copy so that clearing it keeps the full state list
                            val adapter = ArrayAdapter<String>(
                                this@Profile,
                                android.R.layout.simple_dropdown_item_1line,
                                stateNames.toMutableList()
                            )
                            autoCompleteTextViewState.setAdapter(adapter)
                            autoCompleteTextViewState.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {
                                }

                                // Each edit replaces the adapter's contents with every state name
                                // that contains the trimmed input in any case, for example "er"
                                // keeps "Kerala". stateNames itself is never changed, so deleting
                                // text brings names back.
                                override fun afterTextChanged(s: Editable?) {
                                    val input = s.toString().trim()
                                    val filteredStates = stateNames.filter {
                                        it.contains(input, ignoreCase = true)
                                    }
                                    adapter.clear()
                                    adapter.addAll(filteredStates)
                                }
                            })
                        }
                    }
                }
            }

            // On failure no adapter is set, so the state field works as a plain text box.
            override fun onFailure(call: Call<StateResponseModel>, t: Throwable) {
            }
        })
    }

    // Date dialog
    private fun initDatePicker() {
        val dateSetListener =
           DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                val month = month + 1
                val date = makeDateString(day, month, year)
                dob.text = date
            }

        // The picker opens on today's date each time, not on the date already shown in dob.
        val cal = java.util.Calendar.getInstance()
        val year = cal.get(java.util.Calendar.YEAR)
        val month = cal.get(java.util.Calendar.MONTH)
        val day = cal.get(java.util.Calendar.DAY_OF_MONTH)
        val style = AlertDialog.THEME_HOLO_LIGHT

        val datePickerDialog = DatePickerDialog(this, style, dateSetListener, year, month, day)

        datePickerDialog.show()
    }

    private fun makeDateString(day: Int, month: Int, year: Int): String {
        // Builds "MON day year" with no zero padding, for example "JAN 7 2001".
        return getMonthFormat(month) + " " + day + " " + year
    }
    private fun getMonthFormat(month: Int): String {
        val monthnames =
            arrayOf("JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC")
        // Month must be 1 to 12; any other value, such as 0 or 13, falls back to "JAN".
        if (month in 1..12) {
            return monthnames[month - 1]
        }
        return "JAN"
    }

    // pincode
    fun pincodeValidate(pincx: String?): Pair<Boolean, String> {
        // Only checks for non-empty text. Submit trims first, so whitespace-only input fails; the
        // success message is never shown.
        if (!pincx.isNullOrEmpty()) {
            return Pair(true, "Valid Pincode .")
        } else {
            return Pair(false, "Pincode cannot be empty.")
        }
    }
    // address
    fun addressValidate(addtx: String?): Pair<Boolean, String> {
        if (!addtx.isNullOrEmpty()) {
            return Pair(true, "Valid Address .")
        } else {
            return Pair(false, "Address cannot be empty.")
        }
    }
    // name
    fun nameValidate(nametx: String?): Pair<Boolean, String> {
        if (!nametx.isNullOrEmpty()) {
            return Pair(true, "Valid Name .")
        } else {
            return Pair(false, "Name cannot be empty.")
        }
    }
    // state
    fun stateValidate(state: String?): Pair<Boolean, String> {
        if (!state.isNullOrEmpty()) {
            return Pair(true, "Valid state .")
        } else {
            return Pair(false, "state cannot be empty.")
        }
    }
    // city
    fun cityValidate(city: String?): Pair<Boolean, String> {
        if (!city.isNullOrEmpty()) {
            return Pair(true, "Valid city .")
        } else {
            return Pair(false, "city cannot be empty.")
        }
    }
    // Validate Email ID
    fun isEmailValid(email: String): Pair<Boolean, String> {
        if (email.isEmpty()) {
            return Pair(false, "Email address cannot be empty.")
        }
        // Needs one or more letters, digits or + _ . - before "@" and at least one character after
        // it. "a@b" passes, and "a b@c" fails because of the space.
        val pattern = "^[A-Za-z0-9+_.-]+@(.+)\$"
        val isValid = email.matches(Regex(pattern))
        return if (isValid) {
            Pair(true, "Valid email address.")
        } else {
            Pair(false, "Invalid email address.")
        }
    }

    /**
     * Works like the back icon: Home is started again with the same slide animation, and this
     * screen finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, Home::class.java))
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
