/*
 * Runs a blocking TCP accept loop on its own thread and hands each accepted socket to a subclass
 * callback. start sets the run flag and launches the thread. run binds the port and accepts until
 * the flag is cleared. stop clears the flag and closes the listening socket, which breaks a
 * blocked accept. onServerStop runs once run ends, even when the port could not be bound.
 */
package com.calmeto.wificonfig.Link.net;

import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public abstract class TCPServer implements Runnable {
    
    public static final int WHAT_SOCKET_ACCEPT = 1;

    private String TAG = "com.sinengpower.android.powerinsight.wifi.TcpServer";

    private int port;

    private Thread tcpServerThread;

    private boolean runFlag;

    private ServerSocket mServerSocket;

    public TCPServer(int port){
        this.port = port;
    }

    public void start(){

        this.runFlag = true;
        tcpServerThread = new Thread(this);
        tcpServerThread.start();

    }

    public void stop() throws IOException {

        this.runFlag = false;

        if(mServerSocket != null)
            if(!mServerSocket.isClosed())
                mServerSocket.close();

        tcpServerThread.interrupt();

    }

    @Override
    public void run() {
        
        try {
            mServerSocket = new ServerSocket(port);

            while (this.runFlag){

                try {

                    Socket mSocket = mServerSocket.accept();
    
                    onSocketAccepted(mSocket);

                } catch (IOException e) {

                   // Accept errors do not end the loop; after stop, the closed socket makes accept
                   // throw, so one onConnectFailed call is expected at shutdown.
                   onConnectFailed();
                    
                }
            }

            try {

                // Closing a socket that stop already closed has no effect, so this is harmless on
                // either shutdown path.
                mServerSocket.close();

            } catch (Exception e) {
                Log.e(TAG, "server socket close error...", e);
            }
          

        } catch (IOException e) {
            Log.e(TAG, "server socket created error...", e);
        }

        onServerStop();

    }

    public abstract void onSocketAccepted(Socket socket);

    public abstract void onConnectFailed();

    public abstract void onServerStop();
    
}
