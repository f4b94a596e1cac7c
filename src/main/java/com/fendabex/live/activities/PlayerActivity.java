package com.fendabex.live.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.live.app.ProApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

import app.countdown.AppUtils;
import app.databinding.ActivityPlayerBinding;
import app.databinding.ControlsBinding;
import app.dialogs.TrackSelectionDialog;
import app.media.PlayerExitCallback;
import app.player.BufferLoadControl;
import app.player.LayoutRes;
import app.player.PlayerTouchListener;
import app.tv.ui.PlayerControlsListener;
import app.tv.ui.PlayerDelayedTask;
import app.tv.ui.PlayerEventListener;
import app.ui.ChannelAdapter;
import app.web.DecodingUrlCallback;
import app.web.FilteringTrustManager;
import app.web.MediaSniffingWebViewClient;
import app.web.PlainWebChromeClient;
import events.MoreFragment;
import media.UrlLoadCallback;
import storage.Prefs;
import tvguide.AppConfig;
import tvguide.Channel;
import tvguide.LinkInfo;
import tvguide.StreamSource;

/**
 * The player screen. It plays the StreamSource of the "links_model" extra: a token API or a web
 * page is resolved to the stream first, and a link may carry its request headers and DRM after a
 * "|" ("url|cookie=..&referer=..&origin=..&User-Agent=..&drmlicense=..&drmscheme=..").
 */
public class PlayerActivity extends AppCompatActivity implements UrlLoadCallback {
    public ActivityPlayerBinding binding;
    public ControlsBinding controls;
    public PlayerView playerView;
    public ExoPlayer player;
    public StreamSource source;
    public PlayerTouchListener gestureHandler;
    public TrackSelectionDialog trackSelectionDialog;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The link that plays, as the open button hands it to another app.
     */
    public LinkInfo currentChannel;
    /**
     * The channel list: null until it is shown.
     */
    public RecyclerView channelListView;
    public int currentPosition;
    public final PlayerDelayedTask scrollTask = new PlayerDelayedTask(this, 1);

    public int retryCount;
    public boolean retryBlocked;
    public boolean reloadOnPlay;
    public String lastUrl;
    public String lastName;
    public String lastUserAgent;
    public String lastDrmLicense;

    public boolean controlsLocked;
    public boolean muted;
    public float volumeBeforeMute;
    public boolean timeoutReached;
    public boolean delayPassed;
    public boolean pauseWhenReady;

    /**
     * The request being resolved and played: its stream address, headers, user agent and DRM.
     */
    public boolean resolving;
    public String streamUrl;
    public HashMap<String, String> requestHeaders;
    public String userAgent;
    public String drmLicense;
    public int drmScheme;
    public WebView pageView;
    /**
     * The HTTP client every stream of this player is fetched with.
     */
    public final OkHttpClient httpClient = FilteringTrustManager.createClient();

    public AppConfig config;
    public LinkInfo parsedItem;
    public String appVersions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new ActivityPlayerBinding(getLayoutInflater().inflate(LayoutRes.activity_player, null, false));
        setContentView(binding.root);
        // A new window follows the system (-1); it starts at the system's level, the base of a brightness swipe.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        getWindow().setAttributes(attributes);
        controls = new ControlsBinding(binding.root);
        playerView = binding.playerView;
        config = AppConfig.getInstance();
        source = getIntent().getParcelableExtra("links_model");

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackSelector.buildUponParameters().setForceLowestBitrate(Prefs.get(this).getBoolean("force_low", false)));
        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(new BufferLoadControl()).build();
        player.addListener(new PlayerEventListener(this, trackSelector, source.audio));
        playerView.setPlayer(player);
        gestureHandler = new PlayerTouchListener(this, controls, playerView, player);
        playerView.setOnTouchListener(gestureHandler);

        View[] buttons = {controls.openButton, controls.backButton, controls.channelsButton, controls.playButton,
                controls.pauseButton, controls.lockButton, controls.resizeButton, controls.resolutionButton,
                controls.muteButton, controls.infoButton};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setOnClickListener(new PlayerControlsListener(this, i));
        }

        if (ProApplication.instance.channels != null) {
            // Playlists are left out, as in the More list: they open only in a list's own pane.
            List<Channel> channels = new ArrayList<>();
            for (Channel channel : ProApplication.instance.channels) {
                if (channel.isPlaylist) continue;
                if (channel.links.equals(ProApplication.instance.currentName)) {
                    currentPosition = channels.size();
                }
                channels.add(channel);
            }
            binding.channelList.setLayoutManager(new LinearLayoutManager(this));
            binding.channelList.setAdapter(new ChannelAdapter(this, channels, null));
            handler.post(new PlayerDelayedTask(this, 2));
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(binding.moreContainer.getId(), new MoreFragment()).commit();
        }
        handler.postDelayed(new PlayerDelayedTask(this, 0), 5000L);
        playMedia(source.link, source.name, null, source.apiUrl, null);
    }

    /**
     * Plays a link and remembers it for a reload: through the source's token API when it has one,
     * through a hidden page when the link is a web page, else directly.
     */
    public void playMedia(String url, String name, String userAgent, String drmLicense, Map<String, String> headers) {
        lastUrl = url;
        lastName = name;
        lastUserAgent = userAgent;
        lastDrmLicense = drmLicense;
        controls.titleText.setText(name);
        showErrorView(false);
        binding.progressBar.setVisibility(View.VISIBLE);
        startRequest(url, userAgent, drmLicense, headers);
        if (source.tokenApi != null) {
            AppUtils.loadText(this, source.tokenApi, requestHeaders, new DecodingUrlCallback(this, "link", requestHeaders, 0), false);
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(streamUrl);
        if (extension.equals("html") || extension.equals("htm") || (extension.equals("php") && !url.contains(".m3u8"))) {
            AppUtils.loadText(this, streamUrl, requestHeaders, new PlayerExitCallback(this, 3), false);
            return;
        }
        onUrlResolved(url, null);
    }

    /**
     * Starts a request: the user agent, license and headers given, the source's DRM scheme, and
     * whatever the link's "|" part adds to them.
     */
    public final void startRequest(String url, String userAgent, String drmLicense, Map<String, String> headers) {
        this.userAgent = userAgent;
        this.drmLicense = drmLicense;
        drmScheme = source.scheme;
        requestHeaders = headers == null ? new HashMap<>() : new HashMap<>(headers);
        resolving = true;
        splitLink(url);
    }

    /**
     * Splits "url|key=value&key=value" at the first "|", the "&"s and each first "=" (cookie
     * values hold "="): cookie, referer and origin become request headers, User-Agent the user
     * agent, drmlicense and drmscheme the DRM. Keys are matched in any case.
     */
    public final void splitLink(String link) {
        int bar = link.indexOf('|');
        streamUrl = bar < 0 ? link : link.substring(0, bar);
        if (bar < 0) {
            return;
        }
        for (String param : link.substring(bar + 1).split("&")) {
            int equals = param.indexOf('=');
            if (equals <= 0) {
                continue;
            }
            String key = param.substring(0, equals).toLowerCase(Locale.ROOT);
            String value = param.substring(equals + 1);
            if (key.equals("user-agent")) {
                userAgent = value;
            } else if (key.equals("drmlicense")) {
                drmLicense = value;
            } else if (key.equals("drmscheme")) {
                drmScheme = value.equalsIgnoreCase("widevine") ? 1 : value.equalsIgnoreCase("clearkey") ? 0 : 2;
            } else {
                requestHeaders.put(key.equals("cookie") ? "Cookie" : key.equals("referer") ? "Referer"
                        : key.equals("origin") ? "Origin" : param.substring(0, equals), value);
            }
        }
    }

    /**
     * The stream of the running request: the first answer counts, later ones (a page keeps
     * loading) are dropped. HLS for .m3u8 addresses (also inside a .php one), DASH for .mpd,
     * progressive otherwise; DRM when there is a license.
     */
    @Override
    public void onUrlResolved(String url, Map<String, String> headers) {
        if (!resolving) {
            return;
        }
        resolving = false;
        pageView = null;
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        splitLink(url);
        currentChannel = new LinkInfo();
        currentChannel.url = streamUrl;
        currentChannel.title = lastName;

        OkHttpDataSource.Factory http = new OkHttpDataSource.Factory(httpClient)
                .setUserAgent(userAgent)
                .setDefaultRequestProperties(requestHeaders);
        MediaItem.Builder item = new MediaItem.Builder().setUri(streamUrl);
        if (streamUrl.contains(".m3u8")) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8);
        } else if (MimeTypeMap.getFileExtensionFromUrl(streamUrl).equals("mpd")) {
            item.setMimeType(MimeTypes.APPLICATION_MPD);
        }
        if (drmLicense != null) {
            item.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(
                    drmScheme == 1 ? C.WIDEVINE_UUID : drmScheme == 2 ? C.PLAYREADY_UUID : C.CLEARKEY_UUID)
                    .setLicenseUri(drmLicense)
                    .setLicenseRequestHeaders(requestHeaders)
                    .build());
        }
        DefaultDrmSessionManagerProvider drm = new DefaultDrmSessionManagerProvider();
        drm.setDrmHttpDataSourceFactory(http);
        player.setMediaSource(new DefaultMediaSourceFactory(http).setDrmSessionManagerProvider(drm).createMediaSource(item.build()));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /**
     * Looks for the stream in a web page: a hidden WebView loads it and reports the first media
     * address it requests.
     */
    public void openPage(String url, String name, String userAgent, String drmLicense, Map<String, String> headers) {
        lastName = name;
        startRequest(url, userAgent, drmLicense, headers);
        newPageView().loadUrl(streamUrl, requestHeaders);
    }

    /**
     * Looks for the stream in a fetched page's text (Base64-encoded when base64), with the page's
     * address as its base.
     */
    public void loadResponse(String page, boolean base64) {
        String html = base64 ? new String(Base64.decode(page, Base64.DEFAULT)) : page;
        newPageView().loadDataWithBaseURL(streamUrl, html, "text/html", "UTF-8", null);
    }

    public final WebView newPageView() {
        pageView = new WebView(this);
        pageView.getSettings().setJavaScriptEnabled(true);
        if (userAgent != null) {
            pageView.getSettings().setUserAgentString(userAgent);
        }
        pageView.setWebChromeClient(new PlainWebChromeClient());
        pageView.setWebViewClient(new MediaSniffingWebViewClient(this));
        return pageView;
    }

    /**
     * Shows or hides the list of the channels the player came from, scrolled to the one playing.
     */
    public void showChannelList() {
        if (binding.channelList.getAdapter() == null) {
            return;
        }
        boolean show = binding.channelList.getVisibility() != View.VISIBLE;
        binding.channelList.setVisibility(show ? View.VISIBLE : View.GONE);
        channelListView = show ? binding.channelList : null;
        if (show) {
            handler.post(scrollTask);
        } else {
            handler.removeCallbacks(scrollTask);
        }
    }

    public void showErrorView(boolean show) {
        binding.errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Tells what the player's last error was, or that there was none.
     */
    public void showErrorDialog() {
        PlaybackException error = player == null ? null : player.getPlayerError();
        new AlertDialog.Builder(this)
                .setTitle(lastName)
                .setMessage(error == null ? "No playback error." : error.getErrorCodeName() + ": " + error.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Back leaves the player; when it was the first screen of its task, for the main screen.
     */
    @Override
    public void onBackPressed() {
        if (isTaskRoot()) {
            new PlayerExitCallback(this, 0).goToMainAndFinish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        pauseWhenReady = false;
    }

    /**
     * A player left in the background pauses once the pending delays have run.
     */
    @Override
    protected void onStop() {
        super.onStop();
        pauseWhenReady = true;
        handler.post(new PlayerDelayedTask(this, 3));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        player.release();
        player = null;
        super.onDestroy();
    }
}
