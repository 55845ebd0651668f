/*
 * Runs a single-activity app that switches between a main menu, a directory search screen and a
 * campus map by calling setContentView and wiring up the new views each time. Menu buttons either
 * open fixed URLs in another app or swap layouts, and back buttons restore the menu and rerun
 * buttoninits. When the map is ready, each row of places becomes a marker, and rows with a lot key
 * start a background SOAP request whose reply becomes that marker's snippet. Directory searches go
 * through the same background task and show the returned HTML in a WebView. The fields index,
 * markers and mMap link the map callback, marker creation and the task replies.
 */
package umobile2.com.uhdmobileapp;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Set only in onMapReady; addmarkerneo dereferences it, so markers can be added only after the
     * map callback has run.
     */
    private GoogleMap mMap;
    ImageButton gettingstartedbut;
    /**
     * Loop counter for onMapReady; the row being added is tracked by index instead.
     */
    int i;
    EditText directorytext;
    //[ Geographic coor. (lat, long),marker title, parking lot key for the occupancy lookup
    String places[][]= {{"29.76605","-95.35962","One Main",""},//0
            {"29.76578","-95.35932","One Main (South)",""},//1
            {"29.76898","-95.35800","Shea Street Building",""},//2
            {"29.76638","-95.35932","One Main(North)",""},//3
            {"29.99297","-95.58128","UHD Northwest",""},//4
            {"29.91095","-95.68631","UHD Cyfair",""},//5
            {"30.05256","-95.26261","UHD Kingwood",""},//6
            {"29.76600","-95.35992","Faculty/Staff Garage","main"},
            {"29.76898","-95.35748","Shea Student Garage","shea"},
            {"29.76798","-95.35900","Student Lot South","students"},
            {"29.76898","-95.35950","Student Lot Mid","student"},
            {"29.76998","-95.36000","Student Lot North","studentn"},
            {"29.76662","-95.35750","Wood Street Faculty/Staff Parking Lot","wood"},
            {"29.76565","-95.3619","Washington Student Parking Lot","washingtonstudent"},
            {"29.76565","-95.3615","Washington Faculty/Staff Parking Lot","washington"},
            {"29.76318","-95.35932","Commerce Street Lot","commerce"},
            {"29.99372","-95.58139","UHD Northwest Parking Garage","northwest"},
            {"29.76672","-95.35962","Student Life Center",""},
            {"29.76318","-95.35932","Commerce Street Building",""},
            {"29.76572","-95.35767","Willow Street Pump Station",""},
            {"29.99297","-95.58128","UHD Northwest",""},
            {"29.76672","-95.35962","Student Life Center",""},
            {"29.76318","-95.35932","Commerce Street Building",""},
            {"29.76572","-95.35767","Willow Street Pump Station",""}
    };

    /**
     * Holds one slot per row of places, at the same index, so a lot's occupancy reply can find its
     * marker through the row number.
     */
    Marker markers[] = new Marker[places.length];
    /**
     * The next row of places to turn into a marker.
     */
    int index = 0;

    /**
     * Swaps in the map layout and asks the fragment for its map; the markers appear later, in
     * onMapReady, not here.
     */
    public void mapinit() {
        setContentView(R.layout.activity_maps);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Must run after the directory layout is set, or findViewById returns null for these views.
     */
    public void directoryinit() {
        directorytext=findViewById(R.id.directorytext);
        Button button =findViewById(R.id.buttonone);

        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String sendme = directorytext.getText().toString();
                directorytext.setText(sendme);
                // Passes -1 as the position, which tells doInBackground to leave posi unset, since
                // no marker receives a directory reply.
                getsoapasync("DirectorySearch",sendme,"-1");
            }
        });
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW, leaving this activity on the back stack;
     * if no app can view it, startActivity throws ActivityNotFoundException.
     */
    void loadwebpage(String lasturl)
    {
        Uri uri =Uri.parse(lasturl);
        Intent intent = new Intent (Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Looks up the menu buttons in the current content view, so it must follow
     * setContentView(R.layout.activitymainlayout); each return to the menu calls it again because
     * the old listeners belonged to the replaced views.
     */
    protected void buttoninits() {
        gettingstartedbut=findViewById(R.id.gettingstartedbut);
        final ImageButton uonlinebutmyuhd=findViewById(R.id.uonlinebutmyuhd);
        final ImageButton onlinecoursesbut=findViewById(R.id.onlinecoursesbut);
        final ImageButton courseschedulebut=findViewById(R.id.courseschedulebut);
        final ImageButton wwwbut=findViewById(R.id.wwwbut);
        final ImageButton button3dir=findViewById(R.id.directorygoto);
        final ImageButton button2map=findViewById(R.id.mapgoto);

        gettingstartedbut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            loadwebpage("http://www.campus.example/admissions/");
            }
        });

        uonlinebutmyuhd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            loadwebpage("http://portal.campus.example/");
            }
        });

        onlinecoursesbut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            loadwebpage("http://www.campus.example/academic/online/");
            }
        });


        courseschedulebut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            loadwebpage("https://services.campus.example/mobile/schedule/");
            }
        });

        wwwbut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            loadwebpage("http://www.campus.example/");
            }
        });

        button3dir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            // The directory layout replaces the menu, so its views can be wired only after this
            // call.
            setContentView(R.layout.activitywebpage);
            directoryinit();

            final ImageButton backbutdir =findViewById(R.id.backbutdir);
            backbutdir.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setContentView(R.layout.activitymainlayout);
                    buttoninits();
                }
            });
            }
        });

        button2map.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {

            mapinit();
            // Looked up right after mapinit has set the map layout; the map itself may still be
            // loading at this point.
            final ImageButton backbutmap =findViewById(R.id.backbutmap);
            backbutmap.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The map fragment goes with its layout, or the next mapinit duplicates it.
                    getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.map)).commitNow();
                    setContentView(R.layout.activitymainlayout);
                    buttoninits();
                }
            });
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before buttoninits, because its lookups search the current view
        // tree.
        setContentView(R.layout.activitymainlayout);
        buttoninits();
    }


    /**
     * Adds the marker for row index and, when the row has a lot key, requests that lot's
     * occupancy; advancing index afterwards lets repeated calls walk through places in order.
     */
    protected void addmarkerneo() {
        //Dynamic add markers
        LatLng area = new LatLng(Float.parseFloat(places[index][0]),Float.parseFloat(places[index][1]));
        // Stored at the row's own slot so that the reply for this row can later set this marker's
        // snippet.
        markers[index] = mMap.addMarker(new MarkerOptions().position(area).title(places[index][2]));
        //webservices part
        if (places[index][3]!="") {
            // Example: row 7 has the key main, so this sends getmappercentage with main and 7; a
            // reply of 42 later sets marker 7's snippet to 42% full.
            getsoapasync("getmappercentage",places[index][3],String.valueOf(index));
        }
        index++;
    }

    /**
     * Starts a new task for each call, since an AsyncTask instance can be executed only once; the
     * three strings arrive as params in doInBackground.
     */
    void getsoapasync(String method,String SearchTerm,String position) {
        AsyncTaskRunner runner = new AsyncTaskRunner();
        runner.execute(method, SearchTerm, position);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // the map is rebuilt each time it is opened, so start again from the first marker
        index = 0;
        // Each pass calls addmarkerneo once, which advances index, so rows 0 through places.length
        // - 1 each get a marker.
        for (i = 0; i<places.length;i++) {
            addmarkerneo();
        }


        // Centres the camera on the first row at zoom 17, a street-level view.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.parseFloat(places[0][0]), Float.parseFloat(places[0][1])), 17.0f));
    }


    // this asynctask makes a http req and gets a response
    private class AsyncTaskRunner extends AsyncTask<String, Void, String> {
        //original variables for webservices
        private String resp,SOAP_ACTION="http://tempuri.org/DirectorySearch";
        //Method correlated with SOAP_ACTION
        private String METHOD_NAME="DirectorySearch";
        private final String NAMESPACE="http://tempuri.org/";
        /**
         * The base comes from the system property urlbase when it is set and otherwise from the
         * default host; the service path is appended to it.
         */
        private final String URLBASE=System.getProperty("urlbase","https://services.campus.example"),URL=URLBASE+"/webservicesand/service.asmx";
        //need this variable so we know which part of code fails
        String phase="0";
        //Method
        String method="";
        //local position e.g. arrayIndex
        private int posi;

        /**
         * Runs on the UI thread after doInBackground and reads the resp field, which holds the
         * same value as s.
         */
        @Override
        protected void onPostExecute(String s) {
            //check first if its direct search
            if (method=="DirectorySearch") {
                //resp to webview, then show
                WebView w1=findViewById(R.id.webview1);
                // null once the user has left the search screen
                if (w1==null) return;
                w1.loadDataWithBaseURL(null, resp, "text/html", "UTF-8", null);
                w1.setVisibility(View.VISIBLE);
            } else {
                //its the setsnippet on parking lot % full section
                markers[posi].setSnippet(resp+"% full");
            }
        }
        /**
         * Runs off the UI thread, so it touches no views; it picks the SOAP method, sends one
         * request and returns either the reply text or an error text.
         */
        @Override
        protected String doInBackground(String... params) {

            method = params[0];
            String SearchTerm = params[1];
            // Directory searches send -1 and skip this step, so posi keeps its default of 0 for
            // them and is never read.
            if (params[2]!="-1") {
                posi = Integer.parseInt(params[2]);
            }
            // Both branches set SOAP_ACTION to the namespace followed by the method name.
            if (method=="getmappercentage") {
                METHOD_NAME="getmappercentage";
                SOAP_ACTION = NAMESPACE+METHOD_NAME;
            } else {
                METHOD_NAME="DirectorySearch";
                SOAP_ACTION = NAMESPACE+METHOD_NAME;
            }

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            // phase records how far the request got and is appended to any error text: 1 for an
            // occupancy lookup, X for a directory search.
            phase="1";
            if (method=="getmappercentage") {
                request.addProperty("lotdescription",SearchTerm);
            } else {
                request.addProperty("SearchTerm", SearchTerm);
                phase="X";
            }
            // Builds a SOAP 1.1 envelope; dotNet makes ksoap2 write the request in the form that
            // ASP.NET services expect.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            try {
                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The cast expects a simple value; a complex reply throws ClassCastException,
                // which the catch below handles.
                SoapPrimitive resultstring = (SoapPrimitive) envelope.getResponse();
                resp=resultstring.toString();
            } catch (Exception e) {
                // Any exception from the call or the reply becomes text instead, so onPostExecute
                // always gets a string to show.
                resp=e.toString()+"Wifi not enabled url is "+URL+phase+"st = "+SearchTerm;
                if (method=="DirectorySearch") {
                    //the message is plain text shown in the webview
                    resp=TextUtils.htmlEncode(resp);
                }
            }

            return resp;
        }
    }

}
