/*
 * Listens on a TCP port and saves everything one incoming connection sends to a file. receiveFile
 * blocks in accept, hands the socket to writeToFile, then closes it and returns the path it was
 * given. close shuts the listening socket, after which receiveFile can no longer accept.
 */
package net.valvovik;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class FileReceiver {

    public ServerSocket serverSocket ;

    public FileReceiver(int port) throws IOException {
        serverSocket = new ServerSocket(port);
        // A timeout of zero makes accept wait with no limit.
        serverSocket.setSoTimeout(0);
    }

    /**
     * 等待一个连接，把收到的数据写入 toPath
     */
    public String receiveFile(String toPath) throws IOException {
        Socket socket = serverSocket.accept();
        writeToFile(socket, toPath);
        socket.close();
        return toPath ;
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    public final void writeToFile(Socket socket, String toPath) throws IOException {
        File file = new File(toPath);
        // Any existing file at the path is removed before writing starts.
        if (file.exists()) {
            file.delete() ;
        }

        InputStream is = socket.getInputStream() ;
        FileOutputStream fos = new FileOutputStream(file) ;

        final int MAX = 1024 * 1024 ;
        final byte[] bytes = new byte[MAX] ;
        int len = 0 ;

        // Copies in chunks of up to 1 MiB until read returns -1, which happens once the sender
        // closes its side of the connection.
        while ((len = is.read(bytes)) >= 0) {
            fos.write(bytes, 0, len);
        }

        fos.flush();
        fos.close();
        is.close();
    }
}
