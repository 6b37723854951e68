/*
 * Builds a launcher home screen of coloured tiles inside a support Fragment. onCreateView inflates
 * the layout, sizes six tile rows from the screen width, and attaches the handlers. A tap launches
 * the app whose package is saved in the shared preferences, or a built-in default intent when none
 * is saved. A long press opens IndividualTileColorChangeActivity and names the tile. onStart
 * reopens initial setup until its flag is stored, and onResume paints a theme colour and then
 * per-tile colours from those same preferences. Every lifecycle method reads fields that
 * onCreateView fills, so it must run first.
 */
package com.velmeza.launcher.windows;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velmeza.launcher.windows.data.ApplicationData;
import com.velmeza.launcher.windows.data.LauncherConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields below are filled by onCreateView and read by the click handlers, onStart, onResume
 * and the colour helpers, so the view must be created before any of them runs.
 */
public class WindowLauncher extends Fragment {

    /**
     * Holds the application context, which outlives the hosting activity; it loads touch
     * animations and builds the colour-picker and About intents.
     */
    Context mContext;

    /**
     * An object of package manager to get installed applications
     */
    public static PackageManager packageManager;

    private static boolean mWallpaperChecked = false;

    LinearLayout top_layout, main_layout;
    /**
     * Six tile rows; onCreateView gives each one the same pixel height, derived from the screen
     * width.
     */
    LinearLayout row_1_item, row_2_item, row_3_item, row_4_item, row_5_item, row_6_item;

    /**
     * shared preference for initial setup
     */
    private SharedPreferences mSharedPreferences;


    /**
     * Tiles that receive click and long-press handlers; each resolves to the same view as its
     * matching *_layout field, because both are looked up by the same id.
     */
    RelativeLayout phone, message, contacts, internet, lock, picture, market, camera;

    /**
     * These image buttons sit inside the video and music tiles and are found by their own ids, so
     * taps on them are handled apart from the tile containers.
     */
    ImageButton video, music;

    /**
     * Tile containers whose background colours are set in onResume; video_layout and music_layout
     * are found but neither colour method changes them.
     */
    RelativeLayout phone_layout, message_layout, contacts_layout, ie_layout, lock_layout, video_layout, pictures_layout,
            music_layout, market_layout, camera_layout;

    /**
     * Display width in pixels, read once in onCreateView and used only to size the rows.
     */
    int screenWidth;

    public static List<String> appNames = new ArrayList<String>();
    
    /**
     * Gives 100 ms of haptic feedback on every long press that opens the colour picker.
     */
    private Vibrator mVibrator;

    private ViewPager mViewPager;

    /**
     * A fixed 85 dp block converted to pixels; it is subtracted from the screen width before the
     * row height is halved.
     */
    int blockHeight;

    View.OnTouchListener gestureListener;


    /**
     * Inflates the home screen, sizes the rows, reads the package manager and preferences from
     * ApplicationData, and attaches a click handler and a long-press handler per tile; nothing is
     * launched until the user taps.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // This is the application's context. It is used for loading animations and for building
        // the color-picker intent.
        mContext = this.getActivity().getApplication().getApplicationContext();

        // The layout is inflated with no parent; the fragment manager attaches the returned view
        // itself.
        ViewGroup rootview = (ViewGroup) inflater.inflate(R.layout.window_launcher, null);

        setHasOptionsMenu(true); // force calling of menu related methods

        // Taken from the activity rather than the application context; only the long-press
        // handlers use it.
        mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        final float scale = getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 2.0 this gives
        // (int)(170.5) = 170 px.
        blockHeight = (int) (85 * scale + 0.5f);

        /**
         * Fetching screen width to set tile height
         */

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills displayMetrics with the current display's size so the width below is in real
        // pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels; // get screen width in pixels

        /**
         * Defining Tiles for Windows Phone Home Screen
         */

        phone = (RelativeLayout) rootview.findViewById(R.id.phone);
        message = (RelativeLayout) rootview.findViewById(R.id.message);
        internet = (RelativeLayout) rootview.findViewById(R.id.ie);
        lock = (RelativeLayout) rootview.findViewById(R.id.lock);
        video = (ImageButton) rootview.findViewById(R.id.video_img);
        contacts = (RelativeLayout) rootview.findViewById(R.id.contacts);
        picture = (RelativeLayout) rootview.findViewById(R.id.pictures);
        music = (ImageButton) rootview.findViewById(R.id.music_img);
        market = (RelativeLayout) rootview.findViewById(R.id.market);
        camera = (RelativeLayout) rootview.findViewById(R.id.camera);

        main_layout = (LinearLayout) rootview.findViewById(R.id.main_screen);

        top_layout = (LinearLayout) rootview.findViewById(R.id.top_view);

        // phone_layout is the same view as phone because both use R.id.phone; the same holds for
        // the other pairs except video and music.
        phone_layout = (RelativeLayout) rootview.findViewById(R.id.phone);
        message_layout = (RelativeLayout) rootview.findViewById(R.id.message);
        ie_layout = (RelativeLayout) rootview.findViewById(R.id.ie);
        lock_layout = (RelativeLayout) rootview.findViewById(R.id.lock);
        // video_layout is the tile container R.id.video, not the video_img button that receives
        // clicks.
        video_layout = (RelativeLayout) rootview.findViewById(R.id.video);
        contacts_layout = (RelativeLayout) rootview.findViewById(R.id.contacts);
        pictures_layout = (RelativeLayout) rootview.findViewById(R.id.pictures);

        music_layout = (RelativeLayout) rootview.findViewById(R.id.music);
        market_layout = (RelativeLayout) rootview.findViewById(R.id.market);
        camera_layout = (RelativeLayout) rootview.findViewById(R.id.camera);


        row_1_item = (LinearLayout) rootview.findViewById(R.id.row_1);
        row_2_item = (LinearLayout) rootview.findViewById(R.id.row_2);
        row_3_item = (LinearLayout) rootview.findViewById(R.id.row_3);
        row_4_item = (LinearLayout) rootview.findViewById(R.id.row_4);
        row_5_item = (LinearLayout) rootview.findViewById(R.id.row_5);
        row_6_item = (LinearLayout) rootview.findViewById(R.id.row_6);


        // Each row height is (screenWidth - blockHeight) / 2 with integer division; for a 1080 px
        // wide screen at density 2.0 this is (1080 - 170) / 2 = 455 px. Setting the height on the
        // existing LayoutParams before the first layout pass lets it apply without another layout
        // request.
        row_1_item.getLayoutParams().height = ((screenWidth - blockHeight) / 2);
        row_2_item.getLayoutParams().height = ((screenWidth - blockHeight) / 2);
        row_3_item.getLayoutParams().height = ((screenWidth - blockHeight) / 2);
        row_4_item.getLayoutParams().height = ((screenWidth - blockHeight) / 2);
        row_5_item.getLayoutParams().height = ((screenWidth - blockHeight) / 2);
        row_6_item.getLayoutParams().height = ((screenWidth - blockHeight) / 2);


        /**
         * Accessing the package manager and shared preferences
         */
        packageManager = ((ApplicationData) getActivity().getApplication()).packageManager;

        // This preference store holds three kinds of value: the chosen package for each tile,
        // under keys such as "message" and "camera"; the colour name for each tile, under keys
        // such as "phone_tile"; and the initial-setup flag that onStart reads.
        mSharedPreferences = ((ApplicationData) getActivity().getApplication()).getInitialsetup();

        mViewPager = (ViewPager) rootview.findViewById(R.id.viewPager);

        // One Intent object is shared by every long-press handler; each handler overwrites the
        // TILE_NAME extra just before starting it, so the extra always names the tile that was
        // just pressed.
        final Intent individualTileColorIntent = new Intent(mContext, IndividualTileColorChangeActivity.class);

        // Lets the root view take focus even in touch mode, so it can receive key events once it
        // is shown.
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();


        // The phone tile reads no preference; a tap always opens the dialer.
        phone.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p1) {

                final Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.touch_animation);

                p1.startAnimation(startAnimation);

                // ACTION_DIAL with no data opens the dialer with an empty number.
                // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application
                // context, which has no task of its own.
                Intent myIntent = new Intent(Intent.ACTION_DIAL, null);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // If no dialer can handle the intent, the exception is swallowed and the tap does
                // nothing.
                try {
                    getActivity().getApplicationContext().startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });


        phone.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // "phone_tile" is the same key that setIndividualTileColor reads back on the next
                // onResume.
                individualTileColorIntent.putExtra(LauncherConstants.TILE_NAME, "phone_tile");

                startActivity(individualTileColorIntent);
                // The vibration fires after startActivity returns, as feedback for the long press.
                mVibrator.vibrate(100);
                // Consumes the long press, so lifting the finger does not also click the tile.
                return true;

            }
        });


        message.setOnClickListener(new View.OnClickListener() {

            public void onClick(View p1) {

                final Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.touch_animation);

                p1.startAnimation(startAnimation);


                Intent myIntent = new Intent();
                // The "message" preference holds a package name, or null when the user has not
                // picked an app.
                String messageApp = mSharedPreferences.getString("message", null);

                // With no app saved, the tile falls back to the system messaging screen, selected
                // by the mms-sms directory MIME type.
                if (messageApp == null) {
                    myIntent = new Intent(Intent.ACTION_MAIN);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    myIntent.setType("vnd.android-dir/mms-sms");
                } else {
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity; the null check below then turns the tap into a
                    // no-op.
                    myIntent = packageManager.getLaunchIntentForPackage(messageApp);
                }
                if (myIntent != null) {
                    try {
                        getActivity().getApplicationContext().startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        });


        message.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                individualTileColorIntent.putExtra(LauncherConstants.TILE_NAME, "message_tile");

                startActivity(individualTileColorIntent);
                mVibrator.vibrate(100);
                return true;

            }
        });


        internet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.touch_animation);

                v.startAnimation(startAnimation);

                Intent myIntent = new Intent();
                // The "internet" preference names the chosen browser package.
                String browserName = mSharedPreferences.getString("internet", null);

                if (browserName == null) {
                    // With no browser saved, a fixed web URL is opened with ACTION_VIEW, so
                    // whichever browser handles it is chosen by the system.
                    myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    myIntent = packageManager.getLaunchIntentForPackage(browserName);
                }
                if (myIntent != null) {
                    try {
                        getActivity().getApplicationContext().startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.d(LauncherConstants.LOG_TAG, "browser app launch caught exception : " + e.toString());
                    }
                }
            }
        });

        internet.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                individualTileColorIntent.putExtra(LauncherConstants.TILE_NAME, "internet_tile");

                startActivity(individualTileColorIntent);
                mVibrator.vibrate(100);
                return true;

            }
        });


        lock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.touch_animation);

                v.startAnimation(startAnimation);


                Intent myIntent = new Intent();
                // The lock tile reads the "setting" preference. With nothing saved, it falls back
                // to an ACTION_SEND intent of type message/rfc822, which resolves to apps that
                // send email.
                String settingsApp = mSharedPreferences.getString("setting", null);

                if (settingsApp == null) {
                    myIntent = new Intent(Intent.ACTION_SEND);
                    myIntent.setType("message/rfc822");
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    myIntent = packageManager.getLaunchIntentForPackage(settingsApp);
                }
                if (myIntent != null) {
                    try {
                        getActivity().getApplicationContext().startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.d(LauncherConstants.LOG_TAG, "email app launch caught exception : " + e.toString());
                    }
                }
            }
        });

        lock.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                individualTileColorIntent.putExtra(LauncherConstants.TILE_NAME, "setting_tile");

                startActivity(individualTileColorIntent);
                mVibrator.vibrate(100);
                return true;

            }
        });


        // For the video button, a saved app comes first, then the YouTube package, then an
        // explanatory dialog. No touch animation is played for this button.
        video.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent myIntent = new Intent();
                String videoApp = mSharedPreferences.getString("video", null);
                if (videoApp == null) {
                    myIntent = packageManager.getLaunchIntentForPackage("com.google.android.youtube");
                    if (myIntent == null) {

                        // The dialog cannot be cancelled by tapping outside it or by pressing
                        // Back; only its OK button, which dismisses it, closes it. Its text is the
                        // initial_setup_dialog string.
                        final AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
                        ad.setCancelable(false);

                        ad.setTitle(getActivity().getString(R.string.dialog_title));

                        ad.setMessage(getActivity().getString(R.string.initial_setup_dialog));

                        ad.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getString(R.string.ok_text),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        ad.dismiss();
                                    }
                                });
                        ad.show();
                        // myIntent is already null on this path; the assignment keeps the launch
                        // below skipped once the dialog is shown.
                        myIntent = null;
                    }
                } else {
                    myIntent = packageManager.getLaunchIntentForPackage(videoApp);
                }
                if (myIntent != null) {
                    try {
                        getActivity().getApplicationContext().startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.d(LauncherConstants.LOG_TAG, "video app launch caught exception : " + e.toString());
                    }
                }
            }
        });

        // The contacts tile reads no preference; it always asks for the contacts list through
        // ContactsContract.Contacts.CONTENT_URI.
        contacts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.touch_animation);

                v.startAnimation(startAnimation);

                Intent myIntent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getActivity().getApplicationContext().startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                }

            }
        });
        contacts.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                individualTileColorIntent.putExtra(LauncherConstants.TILE_NAME, "contacts_tile");

                startActivity(individualTileColorIntent);
                mVibrator.vibrate(100);
                return true;

            }
        });

        picture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.touch_animation);

                v.startAnimation(startAnimation);

                Intent myIntent = new Intent();
                // The picture tile has no built-in default, so an unset "picture" preference
                // always leads to the setup dialog instead of a launch.
                String pictureApp = mSharedPreferences.getString("picture", null);
                if (pictureApp == null) {
                    myIntent = null;
                    final AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
                    ad.setCancelable(false);

                    ad.setTitle(getActivity().getString(R.string.dialog_title));

                    ad.setMessage(getActivity().getString(R.string.initial_setup_dialog));

                    ad.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getString(R.string.ok_text),
                            new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            ad.dismiss();
                        }
                    });
                    ad.show();
                } else {
                    myIntent = packageManager.getLaunchIntentForPackage(pictureApp);
                }
                if (myIntent != null) {
                    try {
                        getActivity().getApplicationContext().startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.d(LauncherConstants.LOG_TAG, "email app launch caught exception : " + e.toString());
                    }
                }
            }
        });

        picture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                individualTileColorIntent.putExtra(LauncherConstants.TILE_NAME, "picture_tile");

                startActivity(individualTileColorIntent);
                mVibrator.vibrate(100);
                return true;

            }
        });

        music.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent();
                // With no "music" app saved, ACTION_GET_CONTENT opens a picker for audio/mp3. It
                // is started with startActivity, so any chosen file is not returned here.
                String musicApp = mSharedPreferences.getString("music", null);
                if (musicApp == null) {
                    myIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    myIntent.setType("audio/mp3");
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    myIntent = packageManager.getLaunchIntentForPackage(musicApp);
                }
                if (myIntent != null) {
                    try {
                        getActivity().getApplicationContext().startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.d(LauncherConstants.LOG_TAG, "music app launch caught exception : " + e.toString());
                    }
                }
            }
        });

        market.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.touch_animation);

                v.startAnimation(startAnimation);

                Intent myIntent = new Intent();
                String marketApp = mSharedPreferences.getString("market", null);

                if (marketApp == null) {
                    // With no "market" app saved, the tile tries the Play Store package and shows
                    // the setup dialog if that package has no launch intent.
                    myIntent = packageManager.getLaunchIntentForPackage("com.android.vending");
                    if (myIntent == null) {
                        final AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
                        ad.setCancelable(false);

                        ad.setTitle(getActivity().getString(R.string.dialog_title));

                        ad.setMessage(getActivity().getString(R.string.initial_setup_dialog));

                        ad.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getString(R.string.ok_text),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        ad.dismiss();
                                    }
                                });
                        ad.show();
                        myIntent = null;
                    }
                } else {
                    myIntent = packageManager.getLaunchIntentForPackage(marketApp);
                }
                if (myIntent != null) {
                    try {
                        getActivity().getApplicationContext().startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.d(LauncherConstants.LOG_TAG, "email app launch caught exception : " + e.toString());
                    }
                }
            }
        });

        market.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                individualTileColorIntent.putExtra(LauncherConstants.TILE_NAME, "market_tile");

                startActivity(individualTileColorIntent);
                mVibrator.vibrate(100);
                return true;

            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.touch_animation);

                v.startAnimation(startAnimation);

                Intent myIntent = new Intent();
                String cameraApp = mSharedPreferences.getString("camera", null);
                if (cameraApp == null) {
                    // The camera fallback is the standard image-capture intent; since it is not
                    // started for a result, the photo is not delivered back to this fragment.
                    myIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    myIntent = packageManager.getLaunchIntentForPackage(cameraApp);
                }
                if (myIntent != null) {
                    try {
                        getActivity().getApplicationContext().startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.d(LauncherConstants.LOG_TAG, "email app launch caught exception : " + e.toString());
                    }
                }
            }
        });

        camera.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                individualTileColorIntent.putExtra(LauncherConstants.TILE_NAME, "camera_tile");

                startActivity(individualTileColorIntent);
                mVibrator.vibrate(100);
                return true;

            }
        });

        return rootview;

    }

    /**
     * Runs after onCreateView in the fragment lifecycle, so mSharedPreferences is already set
     * here. The flag defaults to false, so InitialSetupActivity opens on every start until setup
     * stores IS_INITIAL_SETUP_DONE as true.
     */
    @Override
    public void onStart() {
        // launch the initial setup until it has been completed
        if (!mSharedPreferences.getBoolean(LauncherConstants.IS_INITIAL_SETUP_DONE, false))
            try {
                startActivity(new Intent(getActivity().getApplicationContext(), InitialSetupActivity.class));
            } catch (ActivityNotFoundException e) {
                Log.d(LauncherConstants.LOG_TAG, "initial setup caught exception : " + e.toString());
            }

        super.onStart();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Adds the launcher's menu items; setHasOptionsMenu(true) in onCreateView is what causes
        // this to be called.
        inflater.inflate(R.menu.window_launcher, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Colours are reapplied on each resume, so choices made in the colour activities show when the
     * user returns. The theme colour goes first and the per-tile colours go over it: with theme
     * "Teal" and "phone_tile" set to "Pink", all eight tiles turn teal and then the phone tile
     * turns pink.
     */
    @Override
    public void onResume() {

        super.onResume();

        // Theme names are compared without regard to case. A name that matches none of the eight
        // branches leaves the tiles with the colours set in the layout.
        if(((ApplicationData)getActivity().getApplication()).getTileColor().equalsIgnoreCase("Magenta"))
        {

            setTileColor("#D80073");
        }
        else if(((ApplicationData)getActivity().getApplication()).getTileColor().equalsIgnoreCase("Purple"))
        {

            setTileColor("#A200FF");
        }
        else if(((ApplicationData)getActivity().getApplication()).getTileColor().equalsIgnoreCase("Teal"))
        {

            setTileColor("#00ABA9");
        }
        else if(((ApplicationData)getActivity().getApplication()).getTileColor().equalsIgnoreCase("Lime"))
        {

            setTileColor("#A2C139");
        }

        else if(((ApplicationData)getActivity().getApplication()).getTileColor().equalsIgnoreCase("Brown"))
        {

            setTileColor("#A05000");
        }
        else if(((ApplicationData)getActivity().getApplication()).getTileColor().equalsIgnoreCase("Pink"))
        {

            setTileColor("#E671B8");
        }
        else if(((ApplicationData)getActivity().getApplication()).getTileColor().equalsIgnoreCase("Mango"))
        {

            setTileColor("#F09609");
        }
        else if(((ApplicationData)getActivity().getApplication()).getTileColor().equalsIgnoreCase("NokiaBlue"))
        {

            setTileColor("#1080DD");
        }


        // This must follow the theme branch; if it ran first, the theme colour would overwrite
        // every per-tile choice.
        setIndividualTileColor();


    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every handled item returns true so the event stops here; unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.setting:
                // Opens the system Settings app, with the new-task flag required by the
                // application-context start.
                final Intent myIntent = new Intent(Settings.ACTION_SETTINGS);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getActivity().getApplicationContext().startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            case R.id.about:
                // AboutAndHelp gets DIALOG_TYPE "about", which tells it which content to show.
                Intent aboutIntent = new Intent(mContext, AboutAndHelp.class );
                aboutIntent.putExtra(LauncherConstants.DIALOG_TYPE, "about");
                startActivity(aboutIntent);
                return true;
            case R.id.launcher_setting:
                Intent launcher_setting_intent = new Intent(getActivity().getApplicationContext(),LauncherSettingsActivity.class);
                startActivity(launcher_setting_intent);
                return true;
            case R.id.open_notification: {
                // expand the status bar through the hidden StatusBarManager API
                Object sbservice = getActivity().getSystemService("statusbar"); // Context.STATUS_BAR_SERVICE
                Class<?> statusbarManager = null;
                try {
                    statusbarManager = Class.forName("android.app.StatusBarManager");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                Method showsb = null;
                try {
                    // Looks up the no-argument method that expands the notification shade.
                    showsb = statusbarManager.getMethod("expandNotificationsPanel");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                // The call is made only when both the service and the method were found; every
                // reflective failure is printed and swallowed, and the item is still reported as
                // handled.
                if (sbservice != null && showsb != null) {
                    try {
                        showsb.invoke(sbservice);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Parses the same hex string once for each of the eight recoloured tiles; the video and music
     * containers keep their own colours. Color.parseColor throws on text it cannot parse, but
     * onResume only passes fixed hex literals.
     */
    private void setTileColor(String tile_color) {


        phone_layout.setBackgroundColor(Color.parseColor(tile_color));

        message_layout.setBackgroundColor(Color.parseColor(tile_color));

        ie_layout.setBackgroundColor(Color.parseColor(tile_color));

        lock_layout.setBackgroundColor(Color.parseColor(tile_color));

        contacts_layout.setBackgroundColor(Color.parseColor(tile_color));

        pictures_layout.setBackgroundColor(Color.parseColor(tile_color));

        market_layout.setBackgroundColor(Color.parseColor(tile_color));

        camera_layout.setBackgroundColor(Color.parseColor(tile_color));

    }

    private void setDefaultSetting() {

    }


    /**
     * For each of the eight tile keys, a stored colour name is run through getColorString, so any
     * non-null stored string becomes a colour that parses. A missing key leaves that tile with the
     * theme colour.
     */
    private void setIndividualTileColor() {



        if (mSharedPreferences.getString("phone_tile", null) != null) {


            // The value is read a second time after the null check; both reads use the same key,
            // so they return the same string.
            String color_name = mSharedPreferences.getString("phone_tile", null);

            phone_layout.setBackgroundColor(Color.parseColor(getColorString(color_name)));
        }


        if (mSharedPreferences.getString("message_tile", null) != null) {


            String color_name = mSharedPreferences.getString("message_tile", null);

            message_layout.setBackgroundColor(Color.parseColor(getColorString(color_name)));
        }

        if (mSharedPreferences.getString("internet_tile", null) != null) {


            String color_name = mSharedPreferences.getString("internet_tile", null);

            ie_layout.setBackgroundColor(Color.parseColor(getColorString(color_name)));
        }

        if (mSharedPreferences.getString("setting_tile", null) != null) {


            String color_name = mSharedPreferences.getString("setting_tile", null);

            lock_layout.setBackgroundColor(Color.parseColor(getColorString(color_name)));
        }

        if (mSharedPreferences.getString("contacts_tile", null) != null) {


            String color_name = mSharedPreferences.getString("contacts_tile", null);

            contacts_layout.setBackgroundColor(Color.parseColor(getColorString(color_name)));
        }

        if (mSharedPreferences.getString("picture_tile", null) != null) {


            String color_name = mSharedPreferences.getString("picture_tile", null);

            pictures_layout.setBackgroundColor(Color.parseColor(getColorString(color_name)));
        }

        if (mSharedPreferences.getString("market_tile", null) != null) {


            String color_name = mSharedPreferences.getString("market_tile", null);

            market_layout.setBackgroundColor(Color.parseColor(getColorString(color_name)));
        }

        if (mSharedPreferences.getString("camera_tile", null) != null) {


            String color_name = mSharedPreferences.getString("camera_tile", null);

            camera_layout.setBackgroundColor(Color.parseColor(getColorString(color_name)));
        }




    }

    /**
     * Maps a colour name, compared without regard to case, to one of eight hex strings. Any
     * unrecognised name gets "#1080DD", the same value as NokiaBlue. The caller must pass a
     * non-null name, because equalsIgnoreCase is called on it.
     */
    private String getColorString(String color_name) {

        // This starting value is always replaced, because the final else covers every unmatched
        // name, so a bare "#" is never returned.
        String colorstring = "#";

        if(color_name.equalsIgnoreCase("Magenta")){

            colorstring = "#D80073";
        }
        else if(color_name.equalsIgnoreCase("Purple")){

            colorstring = "#A200FF";
        }
        else if (color_name.equalsIgnoreCase("Teal"))
        {

            colorstring = "#00ABA9";

        }
        else if(color_name.equalsIgnoreCase("Lime")){

            colorstring = "#A2C139";

        }
        else if(color_name.equalsIgnoreCase("Brown")){

            colorstring = "#A05000";
        }
        else if(color_name.equalsIgnoreCase("Pink")){

            colorstring = "#E671B8";

        }
        else if (color_name.equalsIgnoreCase("Mango"))
        {

            colorstring = "#F09609";

        }
        else if(color_name.equalsIgnoreCase("NokiaBlue")){

            colorstring = "#1080DD";

        }
        else
            colorstring = "#1080DD";

        // The result always has the form "#RRGGBB", which Color.parseColor accepts.
        return colorstring;

    }
}
