// Stand-in for the Unity engine's UnityPlayerActivity, which no registry serves: an Activity and nothing more.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity{
}
