/*
 * Boots a Spring context with the distributed sequence enabled and prints one id;
 * try-with-resources closes the context, which ends its ZooKeeper session.
 */
import org.dormenia.components.sequence.AbstractSequence;
import org.dormenia.components.sequence.annotation.EnableDistributedSequence;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

@EnableDistributedSequence
public class Example {
    public static void main(String[] args) {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Example.class)) {
            AbstractSequence sequence = context.getBean(AbstractSequence.class);
            System.out.println(sequence.nextIdString());
        }
    }
}
