/*
 * Base for repositories: add and remove must be implemented, while toList, query and first return
 * null and update does nothing unless overridden.
 */
package com.ralvevex.app7282.db.repository;

import com.ralvevex.app7282.db.specification.Specification;

import java.io.Closeable;
import java.util.List;

public abstract class Repository<T> implements Closeable {

	public List<T> toList()
	{
		return null;
	}

	public List<T> query(Specification specification)
	{
		return null;
	}

	public T first()
	{
		return null;
	}

	public abstract void add(T item);

	public abstract void remove(T item);

	public void update(T item)
	{
	}
}
