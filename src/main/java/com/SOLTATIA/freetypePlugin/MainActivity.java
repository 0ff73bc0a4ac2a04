/*
 * Rebuilds a font file on external storage when the activity is created by joining fifteen asset
 * chunks, and records the result as a status code. InitFont() calls InitFont(String), which
 * returns 0 on success or 1–5 for the first step that failed. A nonzero code selects a message
 * from errInfoList for a dialog whose button ends the process, and 0 keeps the screen on. The code
 * stays in _fontInitState for GetFontInitState, and the vibrator fetched at the same time serves
 * the two vibration methods.
 */
package com.SOLTATIA.freetypePlugin;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayerActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends UnityPlayerActivity
{
    LinearLayout m_frame = null;
    
    Vibrator _vibrator;
    
    /**
     * Indexed by the codes InitFont(String) returns: 0 success, 1 storage not mounted, 2 directory
     * creation failed, 3 free space too low, 4 FileNotFoundException, 5 other IOException.
     */
    String[] errInfoList = {
    	"字体初始化成功",
		"SD卡无法访问，游戏将退出!",
		"创建字体文件夹失败!",
		"您的手机SD剩余空间不足!",
		"复制字体文件失败!",
		"创建游戏数据失败!"
	};

    int _fontInitState=0;
    
	void InitFont()
	{
		// Fetched before the font step, so it is set whatever the font outcome is.
		_vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		
		// The path is relative to the external storage root, and everything before its last
		// separator is treated as the directory.
		_fontInitState=InitFont("/9hjlzn/msyh");
		
		if(_fontInitState!=0)
		{
			// Replaces the Unity content with an empty view before the error dialog is shown.
			setContentView(new View(this));
			new AlertDialog.Builder(this)  
				.setTitle("\ufffd\ufffd\ufffd\ufffd")  
				.setMessage(errInfoList[_fontInitState])  
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
					@Override  
					public void onClick(DialogInterface dialog, int which)  
					{  
						System.exit(0);  
					}  
				}).show();  
		}
		else{
			// The keep-screen-on flag is set only after a successful font setup.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
    
    @Override protected void onCreate(Bundle savedInstanceState)  
	{
        super.onCreate(savedInstanceState);
        
        InitFont();
    }
    
    
    /**
     * The path must contain File.separator, otherwise lastIndexOf gives -1 and substring(0, -1)
     * throws; for "/9hjlzn/msyh" the directory is root+"/9hjlzn" and the file is
     * root+"/9hjlzn/msyh".
     */
    public int InitFont(String path)
    {  
		//判断SD卡是否挂载
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{
			return 1;
        }
        
        //文件路径
        String fLoc=Environment.getExternalStorageDirectory()+path.substring(0, path.lastIndexOf(File.separator));
        
        File dir =new File(fLoc);
        //如果不存在则根据路径创建目录  
        if (!dir.exists() && !dir.mkdirs())
        {  
			return 2;
		}
		
		//文件全路径
		fLoc=Environment.getExternalStorageDirectory()+path;
        
        File f=new File(fLoc);
        //如果文件不存在则创建
        if (!f.exists())
        {  
        	//判断SD卡剩余空间是否大于16M
        	if(GetSDCardFreeSize(Environment.getExternalStorageDirectory().getPath())<16*1024*1024)
			{
				return 3;
			}
        
			FileOutputStream fos=null;
			InputStream is=null;
			try 
			{
				fos=new FileOutputStream(fLoc);
				
				byte[] buf = new byte[1024*1024];
		        int c;
		        
		        String filenameInAssets;
		        
		        // Chunks msyh0 through msyh14 are appended in that order, so their order decides
		        // the bytes of the joined file; a missing chunk throws FileNotFoundException and
		        // gives code 4.
		        for(int i=0;i<15;i++)
		        {
					filenameInAssets="msyh" + i;
					
					is = getResources().getAssets().open(filenameInAssets);
			        
					while((c=is.read(buf))>0)
					{
						fos.write(buf, 0, c);
					}
			        // Each chunk is closed before the next is opened, and "is" keeps the last
			        // reference for cleanup.
			        is.close();
				}
				
				
		        
				fos.close();
				
			} 
			catch(FileNotFoundException fnfe)
			{
				// This catch and the next close the streams and remove the partly written file,
				// so that a later start copies again.
				RemovePartialFont(is, fos, f);
				return 4;
			} 
			catch (IOException e)
			{
				RemovePartialFont(is, fos, f);
				return 5;
			}
		}
		
		return 0;
    }

    /**
     * Either stream may still be null when the failure came before it was opened; close errors are
     * ignored so the delete still runs.
     */
    void RemovePartialFont(InputStream is, FileOutputStream fos, File f)
    {
		for(Closeable stream : new Closeable[]{is, fos})
		{
			try
			{
				if(stream!=null)
				{
					stream.close();
				}
			}
			catch (IOException e)
			{
			}
		}
		f.delete();
    }

    /**
     * Meaningful only after onCreate has run InitFont().
     */
    public int GetFontInitState()
    {
		return _fontInitState;
	}

    /**
     * Free bytes are available blocks times block size, e.g. 1,000,000 blocks of 4096 bytes give
     * 4,096,000,000.
     */
    public long GetSDCardFreeSize(String path)
    {
        StatFs fs = new StatFs(path);
        long blockSize = fs.getBlockSize();  
        long availableBlocks = fs.getAvailableBlocks();    
        // blockSize is already a long, so the product is computed in 64 bits and can't wrap for
        // large cards.
        return availableBlocks*blockSize;
    }
	
	public void VibratorSmall()
	{
		if(_vibrator!=null)
		{
			// Pattern {0, 50}: start at once, vibrate 50 ms; repeat index -1 plays it once.
			_vibrator.vibrate(new long[]{0,50}, -1);
		}
	}

	public void VibratorBig()
	{
		if(_vibrator!=null)
		{
			// Same one-shot pattern as VibratorSmall, but 100 ms long.
			_vibrator.vibrate(new long[]{0,100}, -1);
		}
	}
}
