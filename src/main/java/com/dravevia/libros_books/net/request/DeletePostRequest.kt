/*
 * Sends a post ID as one long and returns the single long read from the reply, without checking it
 * against the sent ID.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class DeletePostRequest(private val postId: Long) : ServiceRequest<Long>(ServerType.MAIN, 0x2876, 0x2877, 0x3bb9) {
	override fun write(dos: DataOutputStream) {
        dos.writeLong(postId)

	}

	override fun parse(dis: DataInputStream): Long {
		return dis.readLong()
	}
}
