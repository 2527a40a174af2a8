/*
 * Runs one HTTP POST upload off the calling thread: run calls upload, which streams the file at
 * filePath as a single multipart part named file and then reads the reply. The handler is the only
 * channel back to the caller and gets the same what=1 on success and on failure, so it cannot tell
 * the two apart; the reply text is only printed. Start it with start(), since calling run()
 * directly does the network work on the caller's thread.
 */
package cn.zenvinex.yiliaoq.util;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sends one local file to url as multipart/form-data on this thread. The handler gets what=1 once
 * the upload has ended: after the server reply has been read in full, or after the upload failed.
 */
public class FileUploadThread extends Thread {
	
	private String url;//上传到的服务器路径
	
	private String filePath;//本地文件路径
	
	private Handler handler;
	
	/**
	 * Arguments are not checked: a null filePath or handler is not caught inside upload and ends
	 * the thread with a NullPointerException.
	 */
	public FileUploadThread(String url,String filePath,Handler handler){
		this.url=url;
		this.filePath=filePath;
		this.handler=handler;
	}

	/**
	 * Any MalformedURLException or IOException, including an error status raised when the reply is
	 * read, is printed and what=1 is sent all the same.
	 */
	private void upload(){
		// Declared before the try so the finally block can close and disconnect whatever was
		// opened before a failure.
		HttpURLConnection connection=null;
        DataOutputStream output = null;
        BufferedReader reader = null;
        FileInputStream fis = null;
        
        // The same value must appear in the Content-Type header and in every body marker, or the
        // server cannot split the parts.
        String BOUNDARY = "---------------------------7de2c25201d48";
        
        try
        {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            // 发送POST请求必须设置如下两行
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data;"+"boundary="+BOUNDARY);
            System.out.println(this.filePath);
            // getOutputStream opens the connection, so every request property has to be set before
            // this line.
            output = new DataOutputStream(connection.getOutputStream());
            
        	output.writeBytes("--" + BOUNDARY + "\r\n");
        	// The filename is the text after the last '/', as in 'a/b.jpg' giving 'b.jpg'; with no
        	// slash lastIndexOf gives -1, +1 gives 0, and the whole path is sent.
        	output.writeBytes("Content-Disposition:form-data;" + "name=\"" + "file" + "\";filename=\"" + filePath.substring(filePath.lastIndexOf("/")+1) + "\"\r\n");
        	// The empty line ends the part headers; the file bytes follow directly.
        	output.writeBytes("\r\n");
            
        	int bytes = 0;
            // The file is copied in 4096-byte chunks rather than read whole into memory.
            byte[] bufferOut = new byte[4 * 1024];
            fis = new FileInputStream(new File(filePath));

            // read returns -1 at end of file, and a short read writes only the bytes it filled.
            while ((bytes = fis.read(bufferOut)) != -1)
            {
                output.write(bufferOut, 0, bytes);
            }
            
            // A CRLF ends the file data, then the boundary with a trailing -- closes the multipart
            // body.
            output.writeBytes("\r\n");
            output.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            
            output.flush();

            // 取得上传后服务器端返回的response
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // readLine drops line breaks, so the joined reply printed below has none.
            while ((line = reader.readLine()) != null)
            {
                buffer.append(line);
            }
            System.out.println("pach:" + this.filePath + ";" + "response:" + buffer.toString());
            
            // sendMessage queues the message to the handler's own thread, so the handler's code
            // never runs on this upload thread.
            Message msg =new Message();
            msg.what=1;
            this.handler.sendMessage(msg);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            this.handler.sendEmptyMessage(1);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            this.handler.sendEmptyMessage(1);
        }
        finally
        {
            try
            {
                // Each close is guarded by a null check because the failure may have come before
                // that stream was created.
                if (fis != null)
                {
                    fis.close();
                }
                if (output != null)
                {
                    output.close();
                }
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // Placed outside the inner try, so disconnect still runs after a close has thrown.
            if (connection != null)
            {
                connection.disconnect();
            }
        }
        
	}
	
	@Override
	public void run() {
		// upload catches its own I/O exceptions, so an upload failure does not end run with an
		// exception.
		this.upload();
	}

}
