/*
 * Tests whether host:port accepts a TCP connection within 3 seconds, printing the outcome to the
 * given stream and returning whether the connect succeeded.
 */
package com.veltezo.yingguanjia.Comm;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Checks whether a server's port answers.
 */
public class Discovery {
	private PrintStream out;

	public Discovery(PrintStream out) {
		this.out = out;
	}

	public boolean scanPort(String host, int port) {
		Socket socket = new Socket();
		try {
			// A successful connect alone counts as open. No data is sent.
			socket.connect(new InetSocketAddress(host, port), 3000);
			out.println(host + ":" + port + " open");
			return true;
		} catch (IOException e) {
			out.println(host + ":" + port + " closed: " + e.getMessage());
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
