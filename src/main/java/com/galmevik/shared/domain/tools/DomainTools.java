/*
 * Builds transfer objects from source objects by reflection. BuildTO creates the target through
 * its public no-argument constructor, then walks every non-static field of the source and its
 * superclasses and copies it into the target field of the same name. Plain values and byte arrays
 * are copied as they are, while lists, arrays, view-typed and TO-typed fields are reduced to ids;
 * the fast variant skips these reduced fields. GetValue, SetValue and ResolveField do the
 * per-field access, searching up the class hierarchy.
 */
package com.galmevik.shared.domain.tools;

import com.galmevik.eln.shared.domain.base.SharedObject;
import com.galmevik.shared.domain.base.SharedTO;
import com.galmevik.shared.domain.tools.exceptions.DomainOperationException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DomainTools {

	public static Object BuildBaseTO(Object sourceView, Class targetClass) throws DomainOperationException
	{
		if (sourceView == null || targetClass == null)
			throw (new DomainOperationException("Wrong parameters", "NULL parameters provided", new Object(){}.getClass().getEnclosingMethod().getName()));
		
		// Because the null check here sits outside BuildTO's try block, null input reaches the
		// caller as DomainOperationException rather than wrapped in IllegalStateException.
		return(BuildTO(sourceView, targetClass, false));
	}
	
	public static Object BuildFastTO(Object sourceView, Class targetClass) throws DomainOperationException
	{
		if (sourceView == null || targetClass == null)
			throw (new DomainOperationException("Wrong parameters", "NULL parameters provided", new Object(){}.getClass().getEnclosingMethod().getName()));
		
		// Fast mode copies only byte arrays and plain fields, leaving list, view and TO fields at
		// whatever the target constructor set.
		return(BuildTO(sourceView, targetClass, true));
	}
	
	
	public static Object BuildTO(Object sourceView, Class targetClass, boolean fast) throws DomainOperationException
	{ 
		// Every failure inside, including a DomainOperationException from SetValue, is rethrown
		// wrapped in IllegalStateException.
		try
		{
			if (sourceView == null || targetClass == null)
				throw (new DomainOperationException("Wrong parameters", "NULL parameters provided", new Object(){}.getClass().getEnclosingMethod().getName()));
			
	        Class 				sourceClass 		= sourceView.getClass();
	        
	        Class<?>           	clazz				= Class.forName(targetClass.getName());
            // getConstructor only finds a public no-argument constructor, so target classes must
            // declare one.
            Constructor<?>     	constructor 		= clazz.getConstructor();
            Object        		targetObject      	= constructor.newInstance();

            // Gets all fields from this class and its parents
            List<Field> 		sourceFields 		= GetAllFields(sourceClass);
            // Each non-static source field with a non-null value must also exist on the target,
            // searched through its superclasses, or SetValue fails and the whole build aborts.
            for(Field f : sourceFields)
            {
				String fieldName 	= f.getName();
				
				if(!Modifier.isStatic(f.getModifiers()))
				{
					try 
					{
						f.setAccessible(true);
						
						// Byte arrays are copied as they are
						if(f.getType() == byte[].class)
						{
							Object value =  GetValue(sourceView, fieldName);
							if (value != null)
								SetValue(targetObject, f.getName(), value,targetClass);
						}
						
						else if(f.getType().isAssignableFrom(List.class) 
							 || f.getType().isAssignableFrom(ArrayList.class) 
							 || f.getType().isArray() 
							 || f.getType().getName().equalsIgnoreCase("java.util.ArrayList"))
						{
							if (fast) continue;
							
							System.out.println(" - List : " + f.getType().getSimpleName());

							// A non-byte array is read into a list, element by element, and then
							// reduced like a list.
							Object 	sourceValue 	= GetValue(sourceView, fieldName);
							List 	listAsObject 	= f.getType().isArray() ? null : (List) sourceValue;
							if (f.getType().isArray() && sourceValue != null)
							{
								listAsObject = new ArrayList();
								for (int i = 0; i < Array.getLength(sourceValue); i++)
									listAsObject.add(Array.get(sourceValue, i));
							}
                            if (listAsObject != null)
                            {
                                System.out.println(" - - Elements : " + listAsObject.size());

                                // An empty or null list leaves the target field untouched rather
                                // than setting an empty list.
                                if (!listAsObject.isEmpty())
                                {
                                	System.out.println(" - - Content type : " + listAsObject.get(0).getClass().getName());
                                	List<SharedTO>	targetInnerList = new ArrayList<>();
                                	for(Object currentObject : listAsObject)
                                	{
                                		// List elements are reduced to TOs holding only their id
                                		SharedTO	currentTO	= new SharedTO();
                                		
                                		// Elements without an "id" field are left out.
                                		if (DomainTools.containsField(currentObject, "id"))
                                		{
                                			currentTO.setId((Integer)GetValue( currentObject, "id" ));
                                			System.out.println(" - - ID : " + currentTO.getId());
                                			targetInnerList.add(currentTO);
                                		}
                                	}
                                	SetValue(targetObject, f.getName(), targetInnerList, targetClass);
                                }
                           	}
						}
						
						else if(f.getType().getSimpleName().toLowerCase().contains("view"))
						{
							if (fast) continue;
								
							SharedObject innerValue = (SharedObject) GetValue(sourceView, fieldName);
							if (innerValue != null)
							{
								// Inner object has an equivalent TO ?
								String 	targetFullClass 	= ResolveInnerTargetClass(targetClass, f);
								
								Class<?>          		clazzInner 		= Class.forName(targetFullClass);
                                Constructor<?>     		constructorInner 	= clazzInner.getConstructor();
                                // The resolved class must extend SharedTO and have a public
                                // no-argument constructor; only its id is filled in.
                                SharedTO 				targetInnerObject 	= (SharedTO) constructorInner.newInstance();
								
								targetInnerObject.setId(innerValue.getId());
								SetValue(targetObject, f.getName(), targetInnerObject, targetClass);
							}
						}
						
						// Inner "TO" fields are copied as their ids
						else if(f.getType().getSimpleName().contains("TO"))
						{
							if (fast) continue;
							
							SharedTO baseTO = (SharedTO) GetValue(sourceView, fieldName);
							if(baseTO != null)
								SetValue(targetObject, f.getName(), baseTO.getId(), targetClass);
						}
						
						else
						{
							Object value =  GetValue(sourceView, fieldName);
							// Null source values are skipped, so the target keeps its constructor
							// default for that field.
							if (value != null)
								SetValue(targetObject, f.getName(), value, targetClass);
						}
					}
					catch(DomainOperationException ex) {throw ex;}
				}
			}
	            
			return(targetObject);
		}
		catch(Exception ex )
		{
			throw new IllegalStateException(ex);
		}
	}
	 
	private static boolean containsField(Object object, String fieldName) 
	{
	    try {
	    	// The name match ignores case, unlike ResolveField, and any reflection failure counts
	    	// as not found.
	    	if (fieldName == null || object == null) return false;
	    	
	        List<Field> fieldList = DomainTools.GetAllFields(object.getClass());
	        for (Field f : fieldList) 
	        {
		        if (f.getName().equalsIgnoreCase(fieldName)) 
		            return true;
	        }
	    } 
	    catch (Exception ex) 
	    {
	        return false;
	    }
	    return false;
	}
	
	public static boolean SetValue(Object targetInstance, String fieldName, Object fieldValue, Class clazz) throws DomainOperationException
	{
	  try
	  {
		  // With a null class nothing is written and false is returned; otherwise the class is
		  // only used in the error message.
		  if (clazz == null) return false;
		  
          // Takes the Object overload, which starts the search at the instance's runtime class.
          Field field = ResolveField(targetInstance, fieldName);
          field.setAccessible(true);
          field.set(targetInstance, fieldValue);
          
          return true;
      }
      catch(IllegalStateException ie)
      {
      	throw(new DomainOperationException(String.format("Field %s nof found on class '%s' : %s", fieldName, targetInstance.getClass().getName(), ie.getMessage()), ie.getMessage()));
      }
      catch (Exception ex)
      {
           throw  (new DomainOperationException(String.format("Error setting value '%s' into field '%s' of type '%s'", fieldValue, fieldName, clazz.getSimpleName()), ex.getMessage()));
      }
	}
	
	// Gets a field value, searching the superclasses too
	public static Object GetValue(Object sourceObject, String fieldName) throws DomainOperationException
	{
		try
		{        		
    		// A null source object fails here with NullPointerException, which reaches the caller
    		// wrapped in IllegalStateException.
    		Class<?> clazz = sourceObject.getClass();
    		if (clazz == null)
    			throw(new DomainOperationException(String.format("Error getting value from field : %s", fieldName), 
    					String.format("Wrong class provided for field '%s' : %s", fieldName, clazz.getName())));

			// Takes the Class overload, so the lookup climbs from the source's runtime class.
			Field field = ResolveField(clazz, fieldName);
			field.setAccessible(true);
			return(field.get(sourceObject));
		}
		catch(DomainOperationException e)
		{
			throw (e);
		}
		catch(Exception ex)
		{
			throw new IllegalStateException(ex);
		}
	}

	// Target class = "root" class  , ex : Project
	private static String ResolveInnerTargetClass(Class targetClass, Field sourceInnerField)
	{
		try
		{
			String targetClassName 		= targetClass.getName();
			String targetPackageName 	= targetClassName.substring(0, targetClassName.lastIndexOf("."));

			// Example: target com.app.ProjectTO and field type TaskView give com.app.TaskTO; every
			// occurrence of "View" is replaced.
			String targetSimpleName 	= sourceInnerField.getType().getSimpleName().replace("View", "TO");
			return(targetPackageName+"."+targetSimpleName); 
		}
		catch(Exception ex)
		{
			return(null);
		}
	}
	
	public static Field ResolveField(Object obj, String fieldName) throws DomainOperationException {
		
		try 
		{
			Class clazz = obj.getClass();
			// The first class declaring the name wins, so a subclass field hides a same-named
			// field in a parent.
			while (clazz != null) 
			{
				// A miss in one class is swallowed so the search can move on to the superclass.
				try {return clazz.getDeclaredField(fieldName);} catch (Exception e) {}
				clazz = clazz.getSuperclass();
			}
			throw(new DomainOperationException(String.format("Error resolving field : %s", fieldName), String.format("Field '%s' not available for class '%s'", fieldName, clazz.getName())));
		} catch (Exception ex) 
		{
			throw (new DomainOperationException(String.format("Error resolving field : %s", fieldName), String.format("Field '%s' not available for class '%s'", fieldName, obj.getClass().getName())));
		}
	}

	public static Field ResolveField(Class clazz, String fieldName)
				throws DomainOperationException 
	{
		try 
		{
			Class<?> current = clazz;
			while (current != null) 
			{
				try {return(current.getDeclaredField(fieldName)); } catch (Exception e) {}
				current = current.getSuperclass();
			}
			// Reached only after the whole hierarchy up to Object has been searched without a
			// match.
			throw(new DomainOperationException(String.format("Error resolving field : %s", fieldName), String.format("Field '%s' not available for class '%s'", fieldName, clazz.getName())));
		} catch (Exception ex) 
		{
			throw (new DomainOperationException(String.format("Error resolving field : %s", fieldName), String.format("Field '%s' not available for class '%s'", fieldName, clazz.getName())));
		}
	}
	
	public static List<Field> GetFields(Class clazz)
	{
		List<Field> 	res = new ArrayList<Field>();
		
		try
		{
			// Fields are collected subclass first and include private and static ones; hidden
			// fields with the same name appear once per declaring class.
			while (clazz != null) 
			{
				res.addAll( Arrays.asList(clazz.getDeclaredFields()) );
				clazz = clazz.getSuperclass();
			}
			
			return(res);
		}
		catch(Exception ex)
		{
			return(null);
		}
	}
	
	public static List<Field> GetAllFields(Class clazz)
	{
		List<Field> 	res 		= new ArrayList<Field>();
		
		try
		{
			// Same walk as GetFields; a null class yields an empty list, and BuildTO relies on
			// this ordering only for the sequence in which fields are copied.
			while(clazz != null) 
			{
                res.addAll( Arrays.asList(clazz.getDeclaredFields()) );
				clazz = clazz.getSuperclass();
			}
				
			return(res);
		}
		catch(Exception ex)
		{
			return(null);
		}
	}
	
}
